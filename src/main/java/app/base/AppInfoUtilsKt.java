/*
 * Finds a package's launcher activities through PackageManager and takes from the first one its
 * icon, its label or its uid, or just whether one exists. Every method builds the same
 * MAIN/LAUNCHER intent limited to the package and queries it with flag 8192. Each has its own
 * fallback when nothing is found or a lookup throws: a bundled Android-head drawable for the icon,
 * the package name itself for the label, 0 for the uid and false for the check.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import com.ralrario.netspeedindicator.R;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AppInfoUtilsKt {
    public static final Drawable getAppIcon(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setPackage(packageName);
            // API 33 added the ResolveInfoFlags overload and older releases only accept the int
            // form, so the same flag value 8192 is passed either way.
            List<ResolveInfo> queryIntentActivities = Build.VERSION.SDK_INT >= 33 ? packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(8192L)) : packageManager.queryIntentActivities(intent, 8192);
            // Only the first entry with non-null activityInfo counts; entries without it are
            // skipped, and an empty result drops through to the fallback icon.
            for (ResolveInfo resolveInfo : queryIntentActivities) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (activityInfo != null) {
                    // Throws NameNotFoundException if the package's resources can't be loaded,
                    // which lands in the catch and so in the fallback icon.
                    Resources resourcesForApplication = packageManager.getResourcesForApplication(activityInfo.applicationInfo);
                    ActivityInfo activityInfo2 = resolveInfo.activityInfo;
                    int iconRes = activityInfo2.icon;
                    // An icon id of 0 means the activity declares no icon of its own, so the
                    // application icon is loaded instead.
                    if (iconRes != 0) {
                        Drawable drawable = ResourcesCompat.getDrawable(resourcesForApplication, iconRes, null);
                        // checkNotNull throws rather than returning null, so a resource that
                        // yields no drawable fails the call instead of reaching the fallback.
                        Intrinsics.checkNotNull(drawable);
                        return drawable;
                    }
                    return activityInfo2.applicationInfo.loadIcon(packageManager);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when no launcher activity was found or a lookup threw.
        Drawable fallbackIcon = ContextCompat.getDrawable(context, R.drawable.ic_android_head);
        Intrinsics.checkNotNull(fallbackIcon);
        return fallbackIcon;
    }

    /**
     * Returns the uid of the application owning the first launcher activity, or 0 if the package
     * has none.
     */
    public static final int getAppUid(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Never taken; lets the catch clause below compile.
            if (false) {
                throw (PackageManager.NameNotFoundException) null;
            }
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setPackage(packageName);
            List<ResolveInfo> queryIntentActivities = Build.VERSION.SDK_INT >= 33 ? packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(8192L)) : packageManager.queryIntentActivities(intent, 8192);
            for (ResolveInfo resolveInfo : queryIntentActivities) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (activityInfo != null) {
                    return activityInfo.applicationInfo.uid;
                }
            }
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * True as soon as one resolved entry carries activityInfo; an unknown package, or one without
     * a launcher activity, gives false.
     */
    public static final boolean hasLauncherActivity(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Never taken; lets the catch clause below compile.
            if (false) {
                throw (PackageManager.NameNotFoundException) null;
            }
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setPackage(packageName);
            List<ResolveInfo> queryIntentActivities = Build.VERSION.SDK_INT >= 33 ? packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(8192L)) : packageManager.queryIntentActivities(intent, 8192);
            for (ResolveInfo resolveInfo : queryIntentActivities) {
                if (resolveInfo.activityInfo != null) {
                    return true;
                }
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static final String getAppLabel(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setPackage(packageName);
            List<ResolveInfo> queryIntentActivities = Build.VERSION.SDK_INT >= 33 ? packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(8192L)) : packageManager.queryIntentActivities(intent, 8192);
            for (ResolveInfo resolveInfo : queryIntentActivities) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (activityInfo != null) {
                    Resources resourcesForApplication = packageManager.getResourcesForApplication(activityInfo.applicationInfo);
                    ActivityInfo activityInfo2 = resolveInfo.activityInfo;
                    // A label id of 0 means the activity has no label of its own, so the
                    // application label is used instead; an activity without android:label gets
                    // the app's name.
                    int labelRes = activityInfo2.labelRes;
                    if (labelRes != 0) {
                        String string = resourcesForApplication.getString(labelRes);
                        return string;
                    }
                    CharSequence loadLabel = activityInfo2.applicationInfo.loadLabel(packageManager);
                    return loadLabel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Unknown packages and failed lookups show the raw package name as their label.
        return packageName;
    }
}

/*
 * Static helpers for the UI. openUrl tries a chain of ways to open a link: a direct or non-browser
 * app launch, then a Custom Tabs-style view intent, then openInBrowserFallback, which ends in a
 * toast. showWhatsNewDialog shows a bottom sheet once per stored version string. toggleView picks
 * expandView or collapseView from the container's visibility, and each of those animates the
 * layout and rotates an arrow. The rest are small view, theme, coroutine and day-number utilities.
 * The class holds no mutable state, and both instances are interchangeable because every method is
 * static.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.util.AndroidRuntimeException;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.ralrario.netspeedindicator.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.base.VersionWriterOnDismiss;
import app.fragments.SwitchClickListener;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;


public class AppUtils {
    public static final AppUtils INSTANCE = new AppUtils();
    public static final AppUtils DEFAULT_INSTANCE = new AppUtils();

    public static final void openUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        boolean handled;
        // On API 30 and up, the system is asked to launch the URL directly. A missing handler is
        // caught and leaves handled false, so the later fallback chain still runs.
        if (Build.VERSION.SDK_INT >= 30) {
            Intent intent = new Intent("android.intent.action.VIEW", uri).addCategory("android.intent" +
                    ".category.BROWSABLE").addFlags(268436480);
            try {
                context.startActivity(intent);
                handled = true;
            } catch (ActivityNotFoundException e) {
                handled = false;
            }
        } else {
            Intrinsics.checkNotNull(uri);
            PackageManager packageManager = context.getPackageManager();
            // Below API 30, a generic http intent lists the packages that act as browsers. Those
            // packages are later removed from the URL's handlers.
            Intent browserActivityIntent = new Intent().setAction("android.intent.action.VIEW").addCategory("and" +
                    "roid.intent.category.BROWSABLE").setData(Uri.fromParts("http", "", null));
            List<ResolveInfo> list = packageManager.queryIntentActivities(browserActivityIntent, 0);
            Set browserPackageNames = getPackageNames(list); // Set of browser package names

            Intent specializedActivityIntent = new Intent("android.intent.action.VIEW", uri).addCategory("andro" +
                    "id.intent.category.BROWSABLE");
            List<ResolveInfo> list2 = packageManager.queryIntentActivities(specializedActivityIntent, 0);
            Set specializedPackageNames = getPackageNames(list2);
            // What remains are non-browser apps that claim this URL. For example, handlers {A, B}
            // minus browsers {B} leaves {A}, so A is launched. If only browsers match, the set is
            // empty and the Custom Tabs path runs.
            specializedPackageNames.removeAll(browserPackageNames);
            if (!specializedPackageNames.isEmpty()) {
                specializedActivityIntent.addFlags(268435456);
                context.startActivity(specializedActivityIntent);
                handled = true;
            } else {
                handled = false;
            }
        }
        // Reached when no direct or specialized handler took the URL. The intent carries Custom
        // Tabs session and share extras, so a browser that supports them can open it as a tab.
        if (!handled) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    Bundle bundle = new Bundle();
                    bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(bundle);
                }
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                intent.putExtras(new Bundle());
                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                Intrinsics.checkNotNull(uri);
                intent.setData(uri);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                // Last resort: a plain VIEW intent, which shows a toast if that also fails.
                openInBrowserFallback(context, String.valueOf(uri));
            }
        }
    }

    /**
     * The sheet is skipped only when prefs exist and the stored app_version, which defaults to
     * "v1.0", equals the hard-coded current version. With null prefs it is shown every time, and
     * the dismiss listener receives null.
     */
    public static final void showWhatsNewDialog(Context context, SharedPreferences prefs) {
        if (!(prefs != null && Intrinsics.areEqual(prefs.getString("app_version", "v1.0"), "v1.7.23"))) {
            Intrinsics.checkNotNull(context);
            BottomSheetDialog bottomSheetDialog =
                    new BottomSheetDialog(context); // Specify context.
            bottomSheetDialog.setContentView(LayoutInflater.from(context).inflate(
                    R.layout.bottom_sheet_explanation_dialog, null, false)); // Create view.

            TextView title = (TextView) bottomSheetDialog.findViewById(R.id.tv_title);
            Intrinsics.checkNotNull(title);
            title.setText(R.string.whats_new); // Set title

            TextView detail = (TextView) bottomSheetDialog.findViewById(R.id.tv_detail);
            Intrinsics.checkNotNull(detail);
            detail.setText(R.string.whats_new_list); // Set explanation

            MaterialButton button = (MaterialButton) bottomSheetDialog.findViewById(R.id.button_ok);
            Intrinsics.checkNotNull(button);
            button.setOnClickListener(new SwitchClickListener(bottomSheetDialog, 2)); // Set on button click listener.
            // The same prefs go to the dismiss listener, so closing the sheet by any means, not
            // only the button, runs it.
            bottomSheetDialog.setOnDismissListener(new VersionWriterOnDismiss(prefs)); // Set on dismiss listener.
            bottomSheetDialog.show(); // Show dialog.
        }
    }

    public static final CoroutineScope createCoroutineScope(CoroutineContext context) {
        // A Job is added only when the context lacks one. This way the returned scope has a Job
        // that can cancel its children, while a caller's own Job is kept unchanged.
        CoroutineContext plus = context.get(Job.Key) != null ? context : context.plus(JobKt.Job(null));
        return CoroutineScopeKt.CoroutineScope(plus);
    }

    public static final void collapseView(ConstraintLayout constraintLayout, View containerView,
                                          View arrowView) {
        // The delayed transition must start before the visibility change so that the change is
        // captured and animated. If the order is reversed, the container vanishes instantly.
        TransitionManager.beginDelayedTransition(constraintLayout);
        containerView.setVisibility(View.GONE);

        try {
            // Rotation 0 is the collapsed arrow pose, and expandView uses 180. Both rotations take
            // 500 ms.
            arrowView.animate().rotation(0f).setDuration(500).start();
        } catch (AndroidRuntimeException exception) {
            exception.printStackTrace();
        }
    }

    public static final GradientDrawable createGradientDrawable(int color, GradientDrawable.Orientation orientation) {
        // The gradient runs from the given color to 0, which as ARGB is fully transparent. The
        // result is a fade-out in the given orientation.
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, new int[]{color, 0});
        gradientDrawable.setCornerRadius(0);
        return gradientDrawable;
    }

    public static final void toggleView(ConstraintLayout constraintLayout, View containerView,
                                        View arrowView) {
        // isShown is also false when any ancestor is hidden. In that case a visible container
        // under a hidden parent is expanded rather than collapsed.
        if (containerView.isShown()) {
            collapseView(constraintLayout, containerView, arrowView);
        } else {
            expandView(constraintLayout, containerView, arrowView);
        }
    }

    public static final void expandView(ConstraintLayout constraintLayout, View containerView,
                                        View arrowView) {
        TransitionManager.beginDelayedTransition(constraintLayout);
        containerView.setVisibility(View.VISIBLE);
        try {
            arrowView.animate().rotation(180f).setDuration(500).start();
        } catch (AndroidRuntimeException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Duplicate package names collapse. Two activities from the same app count once, which the set
     * difference in openUrl relies on.
     */
    public static final Set getPackageNames(List list) {
        Set<String> hs = new HashSet<>();
        Iterator<ResolveInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            ResolveInfo resolveInfo = iterator.next();
            String activityInfo = resolveInfo.activityInfo.packageName;
            hs.add(activityInfo);
        }
        return hs;
    }

    public static final int getPrimaryColor(Context context) {
        TypedValue color = new TypedValue();
        // resolveRefs is true, so a reference to a color resource is followed to its final value.
        // If the attribute is absent from the theme, data keeps the TypedValue default of 0.
        context.getTheme().resolveAttribute(R.attr.colorPrimary, color, true);
        return color.data;
    }

    public static final void openInBrowserFallback(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent customTabsIntent = new Intent("android.intent.action.VIEW", uri);
            context.startActivity(customTabsIntent);
        } catch (ActivityNotFoundException exception) {
            Toast toast = Toast.makeText(context, "No Internet Browser installed", 1);
            toast.show();
        }
    }

    /**
     * The group itself is set first, then each child. Nested groups recurse, so every descendant
     * at any depth gets the same state, and the recursion is as deep as the nesting.
     */
    public static final void setEnabledRecursively(ViewGroup viewGroup, boolean enabled) {
        viewGroup.setEnabled(enabled);
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof ViewGroup) {
                setEnabledRecursively((ViewGroup) childView, enabled);
            } else {
                childView.setEnabled(enabled);
            }
        }
    }

    /**
     * Shifts a zero-based day index up by one, so 0 maps to 1 and 6 maps to 7. Any value outside
     * 0..6, including negatives, returns 0.
     */
    public static int toCalendarDay(int dayOfWeek) {
        switch (dayOfWeek) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            default:
                return 0;
        }
    }

}

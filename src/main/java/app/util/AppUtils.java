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

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.util.m2_2;
import app.util.o2_2;
import app.util.p2_2;

import app.base.VersionWriterOnDismiss;
import app.fragments.SwitchClickListener;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.ContextScope;

import app.analytics.c12;
import app.analytics.c90;
import app.analytics.jf0;
import app.analytics.kf;
import app.analytics.lf;
import app.analytics.lp0;
import app.analytics.ng;
import app.analytics.od1;
import app.analytics.tc0;
import app.analytics.tj2;
import app.analytics.um2;
import app.analytics.uq0;
import app.analytics.yn1;

import v4.ia;

public class AppUtils implements m2_2, uq0, u6.x_2, lf, um2 {
    public static final AppUtils INSTANCE = new AppUtils();
    public static final AppUtils DEFAULT_INSTANCE = new AppUtils();
    public static final jf0 oneFactory = new jf0(1);
    public static final yn1 oneHelper = new yn1(1);
    public static final od1 oneSupplier = new od1(1);

    /**
     * Opens a link, preferring a non-browser app that claims the URL; falls back to a custom-tabs
     * style VIEW intent, then a plain VIEW intent, then a toast.
     */
    public static final void openUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        boolean handled;
        // On API 30+ the system resolves the intent itself; the flag value combines
        // FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_REQUIRE_NON_BROWSER, so only a dedicated app
        // can take it and an ActivityNotFoundException means none exists.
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
            // Below API 30 there is no such flag, so browsers are found by resolving a bare http
            // URI and their packages are subtracted from the apps matching the real URI.
            Intent browserActivityIntent = new Intent().setAction("android.intent.action.VIEW").addCategory("and" +
                    "roid.intent.category.BROWSABLE").setData(Uri.fromParts("http", "", null));
            List<ResolveInfo> list = packageManager.queryIntentActivities(browserActivityIntent, 0);
            Set browserPackageNames = getPackageNames(list); // Set of browser package names

            Intent specializedActivityIntent = new Intent("android.intent.action.VIEW", uri).addCategory("andro" +
                    "id.intent.category.BROWSABLE");
            List<ResolveInfo> list2 = packageManager.queryIntentActivities(specializedActivityIntent, 0);
            Set specializedPackageNames = getPackageNames(list2);
            // Whatever remains can handle this URL specifically; if the set is empty, only
            // browsers match and the link goes to the fallback path.
            specializedPackageNames.removeAll(browserPackageNames);
            if (!specializedPackageNames.isEmpty()) {
                // FLAG_ACTIVITY_NEW_TASK, needed because the context may not be an activity.
                specializedActivityIntent.addFlags(268435456);
                context.startActivity(specializedActivityIntent);
                handled = true;
            } else {
                handled = false;
            }
        }
        if (!handled) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                // The session extra is always put, even as null, so the intent is recognised as a
                // custom-tabs request.
                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    Bundle bundle = new Bundle();
                    d0.i_2.b(bundle, "android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(bundle);
                }
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                intent.putExtras(new Bundle());
                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                Intrinsics.checkNotNull(uri);
                intent.setData(uri);
                Object ignored = e0.a_2.a;
                e0.a_2.a_3.b(context, intent, null);
            } catch (ActivityNotFoundException e2) {
                // Reached when nothing handles the custom-tabs intent; the plain VIEW intent gets
                // one more try.
                openInBrowserFallback(context, String.valueOf(uri));
            }
        }
    }

    public static final void showWhatsNewDialog(Context context, SharedPreferences prefs) {
        // Shows the dialog unless the stored version already equals "v1.7.23"; a null prefs always
        // shows it.
        if (!(prefs != null && Intrinsics.areEqual(prefs.getString("app_version", "v1.0"), "v1.7.23"))) {
            Intrinsics.checkNotNull(context);
            BottomSheetDialog bottomSheetDialog =
                    new BottomSheetDialog(context); // Specify context.
            bottomSheetDialog.z = true;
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
            // The dismiss listener gets prefs so the current version can be stored and the dialog
            // is not shown again.
            bottomSheetDialog.setOnDismissListener(new VersionWriterOnDismiss(prefs)); // Set on dismiss listener.
            bottomSheetDialog.show(); // Show dialog.
        }
    }

    /**
     * Header must have at least 12 bytes or indexing throws. Returns header, derived duration and
     * a fixed 80 ms, each duration as 8 bytes.
     */
    public static List buildFrameList(byte[] header) {
        int kHeaderByte10 = header[10];
        int kHeaderByte11 = header[11];

        // Little-endian 16-bit value from bytes 10 and 11.
        int clockDivisor = ((kHeaderByte11 & 0xff) << 8 | (kHeaderByte10 & 0xff));
        // Duration in nanoseconds.
        long duration = clockDivisor * 1000000000L  /* 1 billion nanoseconds per second */ / 48000L  /*sample rate
        */;

        Object durationBytes = longToBytes(duration);

        // Build the list.
        List frameList = new ArrayList(3);

        // Header first.
        frameList.add(header);

        frameList.add(durationBytes);

        // Fixed 80 ms, in nanoseconds.
        frameList.add(longToBytes(80000000L));

        return frameList;
    }

    @Override
    public Object zza_4() {
        o2_2 ignored = p2_2.b;
        return ia.s.zza().l();
    }

    public static final CoroutineScope createCoroutineScope(CoroutineContext context) {
        // Adds a Job only when the context has none, so cancelling the scope cancels its children;
        // an existing Job is kept.
        CoroutineContext plus = context.get(Job.Key) != null ? context : context.plus(HelpClickListener.createJob());
        return new ContextScope(plus);
    }

    public static final void collapseView(ConstraintLayout constraintLayout, View containerView,
                                          View arrowView) {
        TransitionManager.beginDelayedTransition(constraintLayout);
        containerView.setVisibility(View.GONE);

        try {
            // Arrow rotates back to 0 degrees over 500 ms, mirroring the 180 degrees set on
            // expand.
            arrowView.animate().rotation(0f).setDuration(500).start();
        } catch (AndroidRuntimeException exception) {
            exception.printStackTrace();
        }
    }

    public static final GradientDrawable createGradientDrawable(int color, GradientDrawable.Orientation orientation) {
        // Fades from the given colour to fully transparent (0) along the orientation.
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, new int[]{color, 0});
        gradientDrawable.setCornerRadius(0);
        return gradientDrawable;
    }

    public static final void toggleView(ConstraintLayout constraintLayout, View containerView,
                                        View arrowView) {
        // isShown is false if any ancestor is hidden too, so a container under a hidden parent is
        // expanded.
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

    public static final Set getPackageNames(List list) {
        Set<String> hs = new HashSet<>();
        Iterator<ResolveInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            ResolveInfo resolveInfo = iterator.next();
            // Duplicates collapse, since several activities may belong to one package.
            String activityInfo = resolveInfo.activityInfo.packageName;
            hs.add(activityInfo);
        }
        return hs;
    }

    public static final int getPrimaryColor(Context context) {
        TypedValue color = new TypedValue();
        // Passing true resolves references, so data holds the final colour, not a resource id.
        context.getTheme().resolveAttribute(R.attr.colorPrimary, color, true);
        return color.data;
    }

    public static final void openInBrowserFallback(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent customTabsIntent = new Intent("android.intent.action.VIEW", uri);
            context.startActivity(customTabsIntent);
        } catch (ActivityNotFoundException exception) {
            // Duration 1 is Toast.LENGTH_LONG.
            Toast toast = Toast.makeText(context, "No Internet Browser installed", 1);
            toast.show();
        }
    }

    /**
     * Child view groups are disabled through the recursive call, which also disables the group
     * itself.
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
     * Maps 0..6 to 1..7, matching Calendar.SUNDAY..SATURDAY when 0 is Sunday; anything else gives
     * 0.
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

    public static void requireNonNullKey(Object key, Object value) {
        if (key == null) {
            Objects.toString(value);
            String valueStr = String.valueOf(value);
            throw new NullPointerException("null key in entry: null=" + valueStr);
        }
    }

    public static final void xorBuffers(ByteBuffer result, ByteBuffer x, ByteBuffer y,
                                        int lengthToXor) {
        // All three buffers must hold at least lengthToXor remaining bytes; checked first so no
        // buffer's position moves before the throw.
        if (lengthToXor < 0 ||
                x.remaining() < lengthToXor ||
                y.remaining() < lengthToXor ||
                result.remaining() < lengthToXor) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in " +
                    "out-of-bond accesses.");
        }
        for (int i = 0; i < lengthToXor; i++) {
            // Relative get and put advance each buffer's position by lengthToXor.
            result.put((byte) (x.get() ^ y.get()));
        }
    }

    public static void emitValue(c12 c12, String str) {
        tc0.t(c12, new tj2(str), c90.f);
    }

    public final static boolean constantTimeEquals(byte[] x, byte[] y) {
        // Unequal lengths return at once, so only content, not length, is compared without early
        // exit.
        if (x == null || y == null || x.length != y.length) {
            return false;
        } else {
            int accumulator = 0;
            for (int i = 0; i < x.length; i++) {
                // Every byte is visited even after a mismatch; OR-ing the differences keeps the
                // time independent of where the arrays differ.
                accumulator |= x[i] ^ y[i];
            }
            return accumulator == 0;
        }
    }

    public static byte[] longToBytes(long y) {
        // Native byte order, so the bytes differ between little- and big-endian devices.
        return ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(y).array();
    }

    public static byte[] concatBytes(byte[]... arrays) throws GeneralSecurityException {
        int length = 0;
        for (byte[] b : arrays) {
            // Written as a subtraction so the sum is checked before it can overflow int; e.g.
            // lengths 2^30 and 2^31 - 2^30 + 1 are rejected.
            if (length > Integer.MAX_VALUE - b.length) {
                throw new GeneralSecurityException("exceeded size limit");
            } else {
                length += b.length;
            }
        }
        // Zero arrays give an empty result.
        byte[] output = new byte[length];
        int pos = 0;
        for (byte[] b : arrays) {
            int b_len = b.length;
            System.arraycopy(b, 0, output, pos, b_len);
            pos += b_len;
        }
        return output;
    }

    public static final byte[] xorBytes(byte[] x, byte[] y) {
        int lengthToXor = x.length;
        if (lengthToXor != y.length) {
            throw new IllegalArgumentException("The lengths of x and y should match.");
        }
        return xorRange(x, 0, y, 0, lengthToXor);
    }

    /**
     * XOR {@code length} bytes from {@code x} and {@code y}, starting from {@code offsetX} of {@code x} and from
     * {@code offsetY} of {@code y}.
     */
    public static final byte[] xorRange(byte[] x, int offsetX, byte[] y, int offsetY, int length) {
        // Subtracting length avoids overflow of offset + length; e.g. x.length 16, length 8 allows
        // offsetX up to 8. Negative offsets or length are not rejected here.
        if (x.length - length < offsetX || y.length - length < offsetY) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in " +
                    "out-of-bond accesses.");
        }
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = (byte) (x[offsetX + i] ^ y[offsetY + i]);
        }
        return result;
    }

    @Override
    public void d_4(Object obj) {
        lp0 task = (lp0) obj;
        task.j();
    }

    @Override
    public Object e() {
        return new r6.b_2();
    }

    @Override
    public kf[] zza() {
        return new kf[]{new ng()};
    }
}

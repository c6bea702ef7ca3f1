/*
 * Turns a byte count measured over an interval into display text and localized unit labels for a
 * speed readout, and formats signed byte sizes with a unit. Both methods pick a unit by comparing
 * the value with 1024-based thresholds (1024, 1048576 and 1073741824), divide it down, then choose
 * between integer text and decimal text. formatSize uses roundFloat to round to the requested
 * number of decimals. The constructor is the only writer of delegate, and formatSize only checks
 * it.
 */
package app.analytics;

import android.content.Context;

import com.ralrario.netspeedindicator.R;

import app.base.SystemUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

/**
 * Formats speeds and sizes with the app's unit strings.
 */
public final class SpeedFormatter {
    /**
     * Set once by the constructor to a SystemUtils instance; formatSize casts it back to
     * SystemUtils, so assigning any other type would throw there.
     */
    public final Object delegate;

    public SpeedFormatter() {
        this.delegate = new SystemUtils();
    }

    /**
     * Returns a three-element list in fixed positions: number text, per-second unit label, short
     * prefix label. If interval is zero, the integer division below throws ArithmeticException.
     */
    public final ArrayList formatSpeed(Context context, long interval, long bytes, boolean showBytes, boolean useBitsPerSecond) {
        // Context must not be null. The checkNotNullExpressionValue calls below check that each
        // looked-up string is non-null, and their message arguments serve only as the failure text.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // The kilo labels chosen just below are the defaults, so the branch that does not show
        // bytes keeps the kilo labels with a value of zero.
        String string;
        ArrayList arraysList = new ArrayList(3);
        if (useBitsPerSecond) {
            string = context.getString(R.string.kbit_per_second);
        } else {
            string = context.getString(R.string.kb_per_second);
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "if (useBitsPerSecond) co\u2026  R.string.kb_per_second)");
        String string2 = context.getString(R.string.k);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.k)");
        if (useBitsPerSecond) {
            // Converting to bits before dividing means the thresholds below apply to bits per
            // second in this mode.
            bytes *= 8;
        }
        // Multiplying by 1000 gives a per-second rate when interval is in milliseconds. For
        // example, bytes=3000 and interval=500 give 6000, which takes the 1024 branch and gives
        // 5.86.
        long speed = (bytes * 1000) / interval;
        float value = (float) speed;
        String message;
        if (value >= 1.07374182E9f) {
            value /= 1.07374182E9f;
            if (useBitsPerSecond) {
                message = "context.getString(R.string.gbit_per_second)";
                string = context.getString(R.string.gbit_per_second);
            } else {
                message = "context.getString(\n     \u2026  R.string.gb_per_second)";
                string = context.getString(R.string.gb_per_second);
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, message);
            string2 = context.getString(R.string.g);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.g)");
        } else if (value >= 1048576.0f) {
            value /= 1048576.0f;
            if (useBitsPerSecond) {
                message = "context.getString(R.string.mbit_per_second)";
                string = context.getString(R.string.mbit_per_second);
            } else {
                message = "context.getString(\n     \u2026  R.string.mb_per_second)";
                string = context.getString(R.string.mb_per_second);
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, message);
            string2 = context.getString(R.string.m);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.m)");
        } else if (speed >= 1024) {
            value /= 1024.0f;
            if (useBitsPerSecond) {
                message = "context.getString(R.string.kbit_per_second)";
                string = context.getString(R.string.kbit_per_second);
            } else {
                message = "context.getString(\n     \u2026  R.string.kb_per_second)";
                string = context.getString(R.string.kb_per_second);
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, message);
            string2 = context.getString(R.string.k);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.k)");
        } else if (!showBytes) {
            // Rates under 1024 show as 0 with the kilo labels unless showBytes is set.
            value = 0.0f;
        } else {
            if (useBitsPerSecond) {
                message = "context.getString(R.string.bit_per_second)";
                string = context.getString(R.string.bit_per_second);
            } else {
                message = "context.getString(\n     \u2026   R.string.b_per_second)";
                string = context.getString(R.string.b_per_second);
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, message);
            string2 = context.getString(R.string.b);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.b)");
        }
        String str;
        // Kilo and byte units always get integer text, and so does any value of 100 or more. The
        // cast truncates, so 5.86 KB/s becomes "5" and 150.7 MB/s becomes "150", while 2.46 MB/s
        // takes the decimal path.
        if (kotlin.jvm.internal.Intrinsics.areEqual(string, context.getString(R.string.kb_per_second)) || kotlin.jvm.internal.Intrinsics.areEqual(string, context.getString(R.string.kbit_per_second)) || kotlin.jvm.internal.Intrinsics.areEqual(string, context.getString(R.string.b_per_second)) || kotlin.jvm.internal.Intrinsics.areEqual(string, context.getString(R.string.bit_per_second)) || value >= 100.0f) {
            str = String.valueOf((int) value);
        } else {
            // Locale.ROOT keeps a dot as the decimal separator whatever the device locale is. This
            // yields one decimal, such as "2.5".
            str = String.format(Locale.ROOT, "%.1f", Arrays.copyOf(new Object[]{Float.valueOf(value)}, 1));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str, "format(locale, format, *args)");
        }
        arraysList.add(0, str);
        arraysList.add(1, string);
        arraysList.add(2, string2);
        return arraysList;
    }

    /**
     * The result looks like "-1.50 MB": an optional minus sign, the number, a space and the unit.
     */
    public final String formatSize(Context context, long size, int decimals) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        Objects.requireNonNull((SystemUtils) this.delegate);
        boolean negative;
        if (size < 0L) {
            // The sign is removed here and added back at the end, so the unit thresholds compare
            // magnitudes.
            size = Math.abs(size);
            negative = true;
        } else {
            negative = false;
        }
        float value = size;
        String unit;
        String message;
        if (value >= 1.07374182E9f) {
            value /= 1.07374182E9f;
            unit = context.getString(R.string.gb);
            message = "context.getString(R.string.gb)";
        } else if (value >= 1048576.0f) {
            value /= 1048576.0f;
            unit = context.getString(R.string.mb);
            message = "context.getString(R.string.mb)";
        } else if (value >= 1024.0f) {
            value /= 1024.0f;
            unit = context.getString(R.string.kb);
            message = "context.getString(R.string.kb)";
        } else {
            unit = context.getString(R.string.b);
            message = "context.getString(R.string.b)";
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(unit, message);
        float rounded = 0.0f;
        // Zero skips rounding and stays 0.0.
        if (value != 0.0f) {
            rounded = roundFloat(value, decimals, true);
        }
        String number;
        // Only MB and GB values get decimals, and only while the rounded value is below 1024. For
        // example, size=1572864 with decimals=2 gives "1.50 MB". A value of 1023.996 MB rounds to
        // 1024.00 and falls through to integer text, "1024 MB".
        if (!kotlin.jvm.internal.Intrinsics.areEqual(unit, context.getString(R.string.kb)) && !kotlin.jvm.internal.Intrinsics.areEqual(unit, context.getString(R.string.b))
                && rounded < 1024.0f) {
            number = String.format(Locale.ROOT, "%." + decimals + "f", Arrays.copyOf(new Object[]{Float.valueOf(rounded)}, 1));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(number, "format(locale, format, *args)");
        } else {
            number = String.valueOf((int) rounded);
        }
        return new StringBuilder().append(negative ? "-" + number : number).append(" " + unit).toString();
    }

    /**
     * Rounds half-up through BigDecimal, which takes the float widened to double. With scale 1,
     * 1.25f gives 1.3. When keepFraction is false, any value strictly between 0 and 1 is raised to
     * 1 first, so it never rounds down to 0.
     */
    public final float roundFloat(float value, int scale, boolean keepFraction) {
        float result = 0.0f;
        try {
            if (!keepFraction) {
                boolean belowOne = false;
                if (0.0f < value && value < 1.0f) {
                    belowOne = true;
                }
                if (belowOne) {
                    value = 1.0f;
                }
            }
            // BigDecimal.valueOf throws NumberFormatException for NaN or infinity; the catch
            // leaves result at 0.0.
            result = BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).floatValue();
        } catch (NumberFormatException ignored) {
        }
        return result;
    }
}

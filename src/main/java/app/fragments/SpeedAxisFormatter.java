/*
 * Formats speed values on a chart axis using the stats fragment's SpeedFormatter. Every call
 * rereads two display settings by key and compares each with "true", passing "true" and "false" as
 * the fallback strings to trimOrDefault. It then joins the first two entries of the list that
 * formatSpeed returns, together with the fragment's timeUsed.
 */
package app.fragments;

import android.app.Activity;

import app.analytics.SpeedFormatter;
import app.base.SystemUtils;
import com.github.mikephil.charting.formatter.ValueFormatter;
import kotlin.jvm.internal.Intrinsics;
import app.settings.SettingsKeys;

import java.util.ArrayList;

public final class SpeedAxisFormatter extends ValueFormatter {

    public final StatsFragment fragment;

    public SpeedAxisFormatter(StatsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final String getFormattedValue(float value) {
        StatsFragment fragment = this.fragment;
        SpeedFormatter dataHolder = fragment.dataHolder;
        Activity activity = fragment.hostActivity;
        Intrinsics.checkNotNull(activity);
        long timeUsed = this.fragment.timeUsed;
        SystemUtils speedParser = this.fragment.speedParser;
        boolean primaryOption = Intrinsics.areEqual(speedParser.trimOrDefault(speedParser.readFileTrimmed(SettingsKeys.PRIMARY_SPEED_OPTION), "true"), "true");
        SystemUtils speedParser2 = this.fragment.speedParser;
        // The float is cut to a long before formatting, so an axis value of 1536.8 is passed as
        // 1536.
        ArrayList formattedSpeed = dataHolder.formatSpeed(activity, timeUsed, (long)value, primaryOption, Intrinsics.areEqual(speedParser2.trimOrDefault(speedParser2.readFileTrimmed(SettingsKeys.SECONDARY_SPEED_OPTION), "false"), "true"));
        return (String)formattedSpeed.get(0) + (String)formattedSpeed.get(1);
    }
}

/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry here serves.
 * There is no ad server: every load fails with "no fill" unless a test's own call to MobileAds.setFill
 * says otherwise. Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private static volatile boolean fill;
    private static float appVolume = 1f;
    private static boolean appMuted;

    private MobileAds() {
    }

    /** For tests only: whether loads succeed. */
    public static void setFill(boolean fill) {
        MobileAds.fill = fill;
    }

    /** The stand-in's own: whether loads succeed. */
    public static boolean hasFill() {
        return fill;
    }

    /** The stand-in's own: runs on the main thread, as the SDK's callbacks do. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }
}

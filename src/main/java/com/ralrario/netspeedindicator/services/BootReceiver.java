package com.ralrario.netspeedindicator.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.base.SystemUtils;

/**
 * Starts the speed service after the device boots, when the "start on boot" setting is on.
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                && context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).getBoolean("start_on_devices_boot", true)) {
            new SystemUtils().startServiceIfNotRunning(context, NetStatsService.class);
        }
    }
}

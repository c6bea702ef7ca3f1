/*
 * Runs a started Android service that reads network traffic counters about once a second and day,
 * week and month usage totals about every five seconds, then shows them in an ongoing
 * notification, the floating indicator and bubble chart controllers, and a broadcast to the app.
 * onStartCommand sets everything up once: a libsu Shell feeds MonitorController, settings are read
 * from files, the notification and overlays are built, and two Runnables are posted on main-looper
 * Handlers that reschedule themselves. The usage loop fills the total arrays and their text, and
 * the speed loop reads them when it builds the notification and the bundle. The loops and the
 * settings receiver all run on the main thread, so fields are shared without locking. onDestroy
 * undoes the receivers, loops, overlays and shell, then kills the process.
 */
package com.ralrario.netspeedindicator.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.util.TypedValue;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.ralrario.netspeedindicator.R;
import com.ralrario.netspeedindicator.activities.SplashScreen;
import com.ralrario.netspeedindicator.utils.database.settings.SettingsDatabase;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.analytics.SpeedFormatter;

import app.base.ActivityHelper;
import app.base.MonitorController;
import app.base.SystemUtils;

import app.stats.ChannelCreator;
import app.stats.IconRenderer;
import app.stats.UsageStore;

import floating.overlay.BubbleChartReceiver;
import floating.overlay.FloatingBubbleController;
import floating.overlay.FloatingIndicatorReceiver;
import floating.overlay.FloatingIndicatorController;

import com.topjohnwu.superuser.Shell;

import app.settings.SettingsKeys;

import app.usage.TimeRanges;

import app.util.ContextUtils;

public final class NetStatsService extends Service {

    /**
     * Supplies the file reads, number parsing, shell creation and the display and process checks
     * used throughout the service.
     */
    private SystemUtils preferences;
    private IconRenderer iconRenderer;
    private SpeedFormatter speedFormatter;

    private Bundle dataBundle;
    private Intent passInfoIntent;

    private UsageStore usageStore;

    private Handler speedHandler;
    private Handler usageHandler;
    /**
     * Holds the combined cumulative byte totals from the first connected ticks; once sampleIndex
     * reaches 4 the whole array is summed on every connected tick to decide noTrafficDetected.
     */
    private long[] speedSamples;
    /**
     * Counts up from 0 while samples are stored and stays at 4 after that, so sampling happens
     * only once per service lifetime.
     */
    private int sampleIndex;

    private SettingsDatabase settingsDatabase;
    private MonitorController networkStats;
    private NotificationManagerCompat notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private FloatingIndicatorController floatingIndicator;
    private FloatingBubbleController bubbleChart;
    private BroadcastReceiver configReceiver;

    /**
     * Chooses how refreshSpeeds reads totals: true uses sumTraffic over the interface list, false
     * adds up getIFaceTraffic per interface.
     */
    private boolean noTrafficDetected;

    private boolean isConnected;
    private String networkType;
    private String wifiSsid;
    /**
     * Milliseconds between this speed tick and the previous one; it is passed to the formatter and
     * the bubble chart. On the first tick lastUpdateTime is 0, so it equals the full current epoch
     * time.
     */
    private long timeUsed;
    private long downloadSpeedBytes;
    private long uploadSpeedBytes;
    private long lastUpdateTime;
    /**
     * Cumulative receive counter from the previous tick; 0 means there is no baseline yet, which
     * makes the next computed difference zero instead of a jump.
     */
    private long previousRxBytes;
    private long previousTxBytes;

    private ArrayList<String> downloadSpeedText;
    private ArrayList<String> uploadSpeedText;
    private ArrayList<String> totalSpeedText;
    /**
     * Four slots, filled by getUsageBetween and labelled by updateDailyUsage as [0] Wi-Fi
     * received, [1] Wi-Fi sent, [2] data received and [3] data sent; weeklyUsage and monthlyUsage
     * come from the same call and share this layout.
     */
    private long[] dailyUsage;
    private long[] weeklyUsage;
    private long[] monthlyUsage;

    private String todayDataReceived;
    private String todayDataSent;
    private String todayTotalData;
    private String todayWifiReceived;
    private String todayWifiSent;
    private String todayTotalWifi;
    private String monthlyDataReceived;
    private String monthlyDataSent;
    private String monthlyTotalData;
    private String monthlyWifiReceived;
    private String monthlyWifiSent;
    private String monthlyTotalWifi;

    /**
     * When true, both loops only do their work while isAnyDisplayOn reports true; it starts true
     * and is replaced by loadSettings.
     */
    private boolean updatesPaused;
    /**
     * Selects what the icon and custom view show: 0 the total speed text, 1 the upload text, 2 the
     * download text, 3 upload and download together.
     */
    private long displayMode;
    private int iconStyle;
    private int iconSize;
    private boolean showTimestamp;
    private boolean showWidgetNotification;
    private boolean foregroundEnabled;
    private boolean roundSpeed;
    private boolean binaryUnits;

    private ActivityHelper premiumChecker;

    /**
     * Besides serving MonitorController, a non-null value marks the service as already started,
     * which onStartCommand checks first.
     */
    private Shell databaseConnection;

    /**
     * Handlers are bound to the main looper here, so they exist before onCreate and onDestroy can
     * always remove callbacks from them.
     */
    public NetStatsService() {
        iconRenderer = new IconRenderer();
        preferences = new SystemUtils();
        speedFormatter = new SpeedFormatter();
        usageStore = new UsageStore();
        speedHandler = new Handler(Looper.getMainLooper());
        usageHandler = new Handler(Looper.getMainLooper());
        // Indexes 0 to 3 are written while sampling, and the later sum covers all five slots.
        speedSamples = new long[5];
        downloadSpeedText = new ArrayList<>();
        uploadSpeedText = new ArrayList<>();
        totalSpeedText = new ArrayList<>();
        dailyUsage = new long[4];
        weeklyUsage = new long[4];
        monthlyUsage = new long[4];
        // Paused and rounded are the defaults until loadSettings reads the settings files.
        updatesPaused = true;
        roundSpeed = true;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so no binder is returned.
        return null;
    }

    @Override
    public void attachBaseContext(Context base) {
        // Every later getString and resource lookup in this service goes through the wrapped
        // context.
        super.attachBaseContext(ContextUtils.wrap(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d("com.ralrario.netspeedindicator", "onCreate called, service created");

        // Notification channels exist only from API 26, so older versions skip creating them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Define notification channels
            ChannelCreator channelCreator = new ChannelCreator();

            // This channel id is also the one the builder in onStartCommand posts to.
            channelCreator.createChannel(this, getString(R.string.net_speed_indicator_high),
                    "Net Speed Indicator High",
                    NotificationManager.IMPORTANCE_HIGH, "High priority of app monitor (Service will try to keep the monitor icon always on top)");

            channelCreator.createChannel(this, getString(R.string.net_speed_indicator_default),
                    "Net Speed Indicator Default",
                    NotificationManager.IMPORTANCE_DEFAULT, "Default priority of app monitor (Icon will get out of scope if there are too much notifications)");

            channelCreator.createChannel(this, getString(R.string.net_speed_indicator_low),
                    "Net Speed Indicator Low",
                    NotificationManager.IMPORTANCE_LOW, "Application will automatically switch to this channel when there is no connection");

            channelCreator.createChannel(this, getString(R.string.channel_usage_monitor),
                    "Usage monitor",
                    NotificationManager.IMPORTANCE_HIGH, "This channel contains setup for usage monitor alerts.");
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        Log.d("com.ralrario.netspeedindicator", "onTaskRemoved called, restarting service");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d("com.ralrario.netspeedindicator", "onDestroy called, service destroyed");

        // Unregister configReceiver
        if (configReceiver != null) {
            // unregisterReceiver throws for a receiver that was never registered, and
            // configReceiver is set only once onStartCommand has finished its setup.
            unregisterReceiver(configReceiver);
        }

        // Remove callbacks
        speedHandler.removeCallbacks(speedUpdater);
        // Each Runnable reposts itself, so without removing both they would keep firing on the
        // main looper.
        usageHandler.removeCallbacks(usageUpdater);

        if (floatingIndicator != null) {
            // The overlay is released before its receiver is removed.
            floatingIndicator.release();

            if (floatingIndicator.receiver != null) {
                // The overlay receivers were registered on each controller's own context, so they
                // are unregistered through that same context.
                floatingIndicator.context.unregisterReceiver(floatingIndicator.receiver);
            }
        }

        if (bubbleChart != null) {
            bubbleChart.release();

            if (bubbleChart.receiver != null) {
                bubbleChart.context.unregisterReceiver(bubbleChart.receiver);
            }
        }

        // The shell is closed only after both loops have stopped, since every MonitorController
        // read depends on it.
        if (databaseConnection != null) databaseConnection.close();

        // Kill process
        Process.killProcess(Process.myPid());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("com.ralrario.netspeedindicator", "onStartCommand called, service started");

        // A second start keeps the running loops and overlays.
        if (databaseConnection != null) return 1;

        // Get shell
        databaseConnection = preferences.createDefaultShell();

        // The returned time is discarded.
        System.currentTimeMillis();

        // The settings database instance is handed to the floating indicator controller below.
        settingsDatabase = SettingsDatabase.getInstance(this);

        // The settings directory has to exist before loadSettings reads files from it and before
        // the usage loop lists the monitor files.
        SettingsKeys.ensureDirectory(getFilesDir());

        // MonitorController is built on the shell, so the shell must be created first.
        networkStats = new MonitorController(this, databaseConnection);
        premiumChecker = new ActivityHelper(this);

        // Settings load before the first updateNotification, which reads foregroundEnabled and
        // showTimestamp.
        loadSettings();

        notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.net_speed_indicator_high));
        notificationBuilder.setShowWhen(true);
        notificationBuilder.setWhen(System.currentTimeMillis());

        // The renderer is set up before the first renderIcon call in refreshSpeeds.
        iconRenderer.init();

        // isConnected is still false here because no speed tick has run, so this call sets minimum
        // priority, the small icon and the tap intent; startForeground then posts a complete
        // notification with id 1, the same id later used by notify. Both overlay controllers are
        // still null, so the call skips them.
        updateNotification(this, isConnected);
        startForeground(1, notificationBuilder.build());

        // The overlays are created after startForeground, so the first updateNotification above
        // left them untouched.
        floatingIndicator = new FloatingIndicatorController(this, settingsDatabase);
        floatingIndicator.receiver = new FloatingIndicatorReceiver(floatingIndicator);

        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this receiver.
        ContextCompat.registerReceiver(floatingIndicator.context, floatingIndicator.receiver, new IntentFilter("ACTION_GET_FLOATING_INDICATOR_CONFIG_NSI"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // The action matches the receiver registered just above, and setPackage keeps delivery
        // inside this app; the extra reports the indicator as enabled.
        Intent sendInfoToPrefsFragmentIntent = new Intent("ACTION_GET_FLOATING_INDICATOR_CONFIG_NSI");
        sendInfoToPrefsFragmentIntent.setPackage(getPackageName());
        sendInfoToPrefsFragmentIntent.putExtra("floating_indicator_enabled", 1);
        floatingIndicator.context.sendBroadcast(sendInfoToPrefsFragmentIntent);

        bubbleChart = new FloatingBubbleController(this);
        // The bubble chart gets its own receiver on its own action, registered the same way as the
        // indicator's.
        bubbleChart.receiver = new BubbleChartReceiver(bubbleChart);

        ContextCompat.registerReceiver(bubbleChart.context, bubbleChart.receiver, new IntentFilter("ACTION_GET_FLOATING_BUBBLE_CHART_CONFIG_NSI"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // Start handlers
        // Totals first, so the first speed broadcast already carries them.
        usageHandler.post(usageUpdater);
        speedHandler.post(speedUpdater);

        // Create bundle and intent var
        dataBundle = new Bundle();
        // Both are created after the loops are posted, but those Runnables run on the main thread
        // only after onStartCommand returns, so the bundle and intent are set before the first
        // refreshSpeeds.
        passInfoIntent = new Intent("ACTION_PASS_INFO_TO_ACTIVITY_NSI");
        passInfoIntent.setPackage(getPackageName());

        // Unregister configReceiver if it is already registered
        if (configReceiver != null) {
            unregisterReceiver(configReceiver);
        }

        // Re-reads every setting whenever the app broadcasts a configuration change; it runs on
        // the main thread, so it never overlaps a loop tick.
        configReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadSettings();
            }
        };

        ContextCompat.registerReceiver(this, configReceiver, new IntentFilter("ACTION_PASS_NOTIFICATION_CONFIG_NSI"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // 1 is START_STICKY, asking the system to restart the service if it is killed.
        return 1;
    }

    /**
     * Refreshes speeds whenever a display is on, or at any time when updates are not paused.
     */
    private final Runnable speedUpdater = new Runnable() {
        public final void run() {
            if (preferences.isAnyDisplayOn(NetStatsService.this)) {
                refreshSpeeds(NetStatsService.this, NetStatsService.this);
            } else if (!updatesPaused) {
                refreshSpeeds(NetStatsService.this, NetStatsService.this);
            }

            // The next run is posted 1000 ms after this one ends, so the real gap is a little over
            // a second; timeUsed measures the actual gap.
            speedHandler.postDelayed(this, 1000L);
        }
    };

    /**
     * Refreshes the day, week and month totals under the same gate as the speed loop, then checks
     * the usage monitor files.
     */
    private final Runnable usageUpdater = new Runnable() {
        public final void run() {
            if (preferences.isAnyDisplayOn(NetStatsService.this)) {
                updateDailyUsage(NetStatsService.this, NetStatsService.this);
                updateMonthlyUsage(NetStatsService.this, NetStatsService.this);
            } else if (!updatesPaused) {
                updateDailyUsage(NetStatsService.this, NetStatsService.this);
                updateMonthlyUsage(NetStatsService.this, NetStatsService.this);
            }

            // Check usage monitor files
            List<File> usageMonitorFiles = preferences.listRegularFiles(SettingsKeys.DATA_DIR_PATH);

            // Each regular file in the data directory describes one monitor; files whose name
            // contains "null" are skipped.
            for (File fileFromList : usageMonitorFiles) {
                if (!fileFromList.getName().contains("null")) {
                    String name = fileFromList.getName();
                    String limit = preferences.readFileLine(fileFromList.getAbsolutePath(), 2);
                    String dateToTrack = preferences.readFileLine(fileFromList.getAbsolutePath(), 3);
                    String includeUpload = preferences.readFileLine(fileFromList.getAbsolutePath(), 4);
                    String includeDownload = preferences.readFileLine(fileFromList.getAbsolutePath(), 5);
                    // Collects byte counts from the usage arrays for the chosen period.
                    long finalTimeSpent = 0;

                    // For example, a period of "Weekly" with includeUpload "true" and
                    // includeDownload "false" gives weeklyUsage[0] + weeklyUsage[1].
                    switch (dateToTrack) {
                        case "Monthly":
                            // Only the exact text "true" counts; any other value leaves that pair
                            // out.
                            if (Objects.equals(includeUpload, "true"))
                                finalTimeSpent += monthlyUsage[0] + monthlyUsage[1];

                            if (Objects.equals(includeDownload, "true"))
                                finalTimeSpent += monthlyUsage[2] + monthlyUsage[3];
                            break;
                        case "Weekly":
                            if (Objects.equals(includeUpload, "true"))
                                finalTimeSpent += weeklyUsage[0] + weeklyUsage[1];

                            if (Objects.equals(includeDownload, "true"))
                                finalTimeSpent += weeklyUsage[2] + weeklyUsage[3];
                            break;
                        case "Daily":
                            if (Objects.equals(includeUpload, "true"))
                                finalTimeSpent += dailyUsage[0] + dailyUsage[1];

                            if (Objects.equals(includeDownload, "true"))
                                finalTimeSpent += dailyUsage[2] + dailyUsage[3];
                            break;
                        default:
                            // Any other period text moves on to the next file without saving
                            // anything.
                            continue;
                    }

                    usageStore.saveUsage(NetStatsService.this, name, finalTimeSpent, preferences.parseTrimmedLong(limit));
                }
            }

            // The loop reposts every five seconds whether or not the totals above were refreshed.
            usageHandler.postDelayed(this, 5000L);
        }
    };

    /**
     * Each setting lives in its own file; the second argument to trimOrDefault is the fallback
     * text. Integer.parseInt throws NumberFormatException if a style or size file holds anything
     * but an integer.
     */
    public void loadSettings() {
        displayMode = preferences.parseTrimmedLong(preferences.readFileTrimmed(SettingsKeys.DISPLAY_MODE_PATH));
        iconStyle = Integer.parseInt(preferences.trimOrDefault(preferences.readFileTrimmed(SettingsKeys.ICON_STYLE_PATH), "1"));
        iconSize = Integer.parseInt(preferences.trimOrDefault(preferences.readFileTrimmed(SettingsKeys.ICON_SIZE_PATH), "1"));
        // Updates count as paused for "true" or the fallback, and unpaused for any other text.
        updatesPaused = Intrinsics.areEqual(preferences.trimOrDefault(preferences.readFileTrimmed(SettingsKeys.UPDATES_PAUSED_PATH), "true"), "true");
        showTimestamp = Intrinsics.areEqual(preferences.trimOrDefault(preferences.readFileTrimmed(SettingsKeys.SHOW_TIMESTAMP_PATH), "false"), "true");
        showWidgetNotification = Intrinsics.areEqual(preferences.trimOrDefault(preferences.readFileTrimmed(SettingsKeys.SHOW_WIDGET_PATH), "false"), "true");
        foregroundEnabled = Intrinsics.areEqual(preferences.trimOrDefault(preferences.readFileTrimmed(SettingsKeys.FOREGROUND_PATH), "false"), "true");
        roundSpeed = Intrinsics.areEqual(preferences.trimOrDefault(preferences.readFileTrimmed(SettingsKeys.ROUND_SPEED_PATH), "true"), "true");
        binaryUnits = Intrinsics.areEqual(preferences.trimOrDefault(preferences.readFileTrimmed(SettingsKeys.BINARY_UNITS_PATH), "false"), "true");
    }

    /**
     * Reads cumulative receive and send counters, turns their change since the last tick into
     * speed text, updates the overlays, icon and notification, and broadcasts everything, usage
     * text included, to the app. Usage strings come from the usage loop and may lag by up to five
     * seconds.
     */
    private void refreshSpeeds(Context context, Context serviceContext) {
        long downloadSpeed;
        long uploadSpeed;
        isConnected = networkStats.isNetworkConnected();
        long currentTime = System.currentTimeMillis();
        // For example, ticks at 10,000 and 11,020 ms give timeUsed = 1,020.
        timeUsed = currentTime - lastUpdateTime;

        if (isConnected) {
            // After sampling has found all-zero totals, totals are read through sumTraffic instead
            // of the per-interface loop.
            if (noTrafficDetected) {
                long[] totals = networkStats.sumTraffic(networkStats.getInterfaces());
                downloadSpeed = totals[0];
                uploadSpeed = totals[1];
            } else {
                downloadSpeed = 0L;
                uploadSpeed = 0L;

                // Get interfaces
                List<String> interfaces = networkStats.getInterfaces();
                // Index 0 of each interface result is added to the download total and index 1 to
                // the upload total.
                for (String iFace : interfaces) {
                    long[] bytes = networkStats.getIFaceTraffic(iFace);

                    // Add the total
                    downloadSpeed += bytes[0];
                    uploadSpeed += bytes[1];
                }
            }

            // Only the first four connected ticks store samples; after that, each connected tick
            // re-checks the stored samples instead.
            if (sampleIndex == 4) {
                float sum = 0f;
                for (long value : speedSamples) {
                    sum += value;
                }

                // A sum of exactly zero means every stored total was zero, which switches later
                // reads to sumTraffic.
                noTrafficDetected = sum == 0;
            } else {
                speedSamples[sampleIndex] = (downloadSpeed + uploadSpeed);
                sampleIndex++;
            }
        } else {
            // Clearing the baselines means the first connected tick after a disconnect reports 0
            // rather than the whole counter value.
            previousRxBytes = 0L;
            previousTxBytes = 0L;
            uploadSpeed = 0L;
            downloadSpeed = 0L;
        }

        // With no baseline the counter is subtracted from itself and gives 0; otherwise, for
        // example 1,250,000 now minus 1,000,000 before gives 250,000 bytes over timeUsed. Math.abs
        // turns a counter decrease into its magnitude.
        downloadSpeedBytes = Math.abs((downloadSpeed - (previousRxBytes == 0L ? downloadSpeed : previousRxBytes)));
        downloadSpeedText = speedFormatter.formatSpeed(context, timeUsed, downloadSpeedBytes, roundSpeed, binaryUnits);
        uploadSpeedBytes = Math.abs((uploadSpeed - (previousTxBytes == 0L ? uploadSpeed : previousTxBytes)));
        uploadSpeedText = speedFormatter.formatSpeed(context, timeUsed, uploadSpeedBytes, roundSpeed, binaryUnits);
        totalSpeedText = speedFormatter.formatSpeed(context, timeUsed, (uploadSpeedBytes + downloadSpeedBytes), roundSpeed, binaryUnits);

        // The baselines are stored only after both differences are computed, since the differences
        // read the previous values.
        lastUpdateTime = currentTime;
        previousRxBytes = downloadSpeed;
        previousTxBytes = uploadSpeed;

        // Update notification state with the new speed values
        updateNotification(serviceContext, isConnected);

        // Network type and SSID are read after updateNotification, so the bubble chart and
        // indicator use this tick's speeds but the notification text uses this tick's type.
        networkType = networkStats.getNetworkType();
        wifiSsid = networkStats.getWifiSsid();

        // Modes 0 to 2 pass the value and unit, elements 0 and 1 of the formatter's list, to the
        // icon renderer; any other mode leaves the large icon unchanged.
        if (displayMode == 0L && notificationBuilder != null) {
            notificationBuilder.setLargeIcon(iconRenderer.renderIcon(totalSpeedText.get(0), totalSpeedText.get(1), displayMode, iconStyle, iconSize));
        } else if (displayMode == 1L && notificationBuilder != null) {
            notificationBuilder.setLargeIcon(iconRenderer.renderIcon(uploadSpeedText.get(0), uploadSpeedText.get(1), displayMode, iconStyle, iconSize));
        } else if (displayMode == 2L && notificationBuilder != null) {
            notificationBuilder.setLargeIcon(iconRenderer.renderIcon(downloadSpeedText.get(0), downloadSpeedText.get(1), displayMode, iconStyle, iconSize));
        } else if (displayMode == 3L && notificationBuilder != null) {
            // Mode 3 joins elements 0 and 2 of each list, so the formatter's list must have at
            // least three elements.
            String upload = uploadSpeedText.get(0) + uploadSpeedText.get(2);
            String download = downloadSpeedText.get(0) + downloadSpeedText.get(2);
            notificationBuilder.setLargeIcon(iconRenderer.renderIcon(upload, download, displayMode, iconStyle, iconSize));
        }

        if (showWidgetNotification) {
            if (notificationBuilder != null) {
                // Set decorated style
                notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

                if (Build.VERSION.SDK_INT < 31)
                    notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            }

            // A new RemoteViews is built on every tick and replaces the previous custom view.
            RemoteViews minimalNotificationRemoteViews = new RemoteViews(context.getPackageName(), R.layout.minimal_notification_layout);

            if (displayMode == 0L) {
                minimalNotificationRemoteViews.setTextViewTextSize(R.id.upper_string, TypedValue.COMPLEX_UNIT_SP, 12f);
                minimalNotificationRemoteViews.setTextViewText(R.id.upper_string, totalSpeedText.get(0));
                minimalNotificationRemoteViews.setTextViewTextSize(R.id.bottom_string, TypedValue.COMPLEX_UNIT_SP, 8f);
                minimalNotificationRemoteViews.setTextViewText(R.id.bottom_string, totalSpeedText.get(1));
            } else if (displayMode == 1L) {
                minimalNotificationRemoteViews.setTextViewTextSize(R.id.upper_string, TypedValue.COMPLEX_UNIT_SP, 12f);
                minimalNotificationRemoteViews.setTextViewText(R.id.upper_string, uploadSpeedText.get(0));
                minimalNotificationRemoteViews.setTextViewTextSize(R.id.bottom_string, TypedValue.COMPLEX_UNIT_SP, 8f);
                minimalNotificationRemoteViews.setTextViewText(R.id.bottom_string, uploadSpeedText.get(1));
            } else if (displayMode == 2L) {
                minimalNotificationRemoteViews.setTextViewTextSize(R.id.upper_string, TypedValue.COMPLEX_UNIT_SP, 12f);
                minimalNotificationRemoteViews.setTextViewText(R.id.upper_string, downloadSpeedText.get(0));
                minimalNotificationRemoteViews.setTextViewTextSize(R.id.bottom_string, TypedValue.COMPLEX_UNIT_SP, 8f);
                minimalNotificationRemoteViews.setTextViewText(R.id.bottom_string, downloadSpeedText.get(1));
            } else if (displayMode == 3L) {
                minimalNotificationRemoteViews.setTextViewTextSize(R.id.upper_string, TypedValue.COMPLEX_UNIT_SP, 12f);
                minimalNotificationRemoteViews.setTextViewText(R.id.upper_string, uploadSpeedText.get(0) + uploadSpeedText.get(2));
                minimalNotificationRemoteViews.setTextViewTextSize(R.id.bottom_string, TypedValue.COMPLEX_UNIT_SP, 12f);
                minimalNotificationRemoteViews.setTextViewText(R.id.bottom_string, downloadSpeedText.get(0) + downloadSpeedText.get(2));
            }

            // The footer shows today's Wi-Fi and data totals from the usage loop.
            minimalNotificationRemoteViews.setTextViewTextSize(R.id.notification_text, TypedValue.COMPLEX_UNIT_SP, 14f);
            minimalNotificationRemoteViews.setTextViewText(R.id.notification_text, context.getString(R.string.today) + " • " + context.getString(R.string.wi_fi) + ": " + todayTotalWifi + " •  " + context.getString(R.string.data) + ": " + todayTotalData);

            if (notificationBuilder != null) {
                notificationBuilder.setCustomContentView(minimalNotificationRemoteViews);
                notificationBuilder.setCustomBigContentView(minimalNotificationRemoteViews);
            }
        } else if (notificationBuilder != null) {
            // Clearing the custom views lets the standard title and subtext show in place of the
            // widget layout.
            notificationBuilder.setCustomContentView(null);
            notificationBuilder.setCustomBigContentView(null);
            String notificationTitleString = context.getString(R.string.up) + ": " + uploadSpeedText.get(0) + " " + uploadSpeedText.get(1) + " • " + context.getString(R.string.down) + ": " + downloadSpeedText.get(0) + " " + downloadSpeedText.get(1);
            notificationBuilder.setContentTitle(notificationTitleString);
            // The SSID is appended in parentheses only when it is non-null and not blank;
            // otherwise the subtext is the network type alone.
            String notificationSubTextString = networkType + ((wifiSsid == null || StringsKt.isBlank(wifiSsid)) ? "" : "(" + wifiSsid + ")");
            notificationBuilder.setSubText(notificationSubTextString);

            // With no helper the notification is treated as non-premium, so only the title and
            // subtext change.
            boolean isPremium = this.premiumChecker != null && this.premiumChecker.isPremium();

            if (isPremium) {
                notificationBuilder.setContentText(context.getString(R.string.today) + " • " + context.getString(R.string.wi_fi) + ": " + todayTotalWifi + " •  " + context.getString(R.string.data) + ": " + todayTotalData);

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(context.getString(R.string.today) + " • " + context.getString(R.string.wi_fi) + ": " + todayTotalWifi + " •  " + context.getString(R.string.data) + ": " + todayTotalData + "\n" +
                        context.getString(R.string.monthly) + " • " + context.getString(R.string.wi_fi) + ": " + monthlyTotalWifi + " •  " + context.getString(R.string.data) + ": " + monthlyTotalData);
                notificationBuilder.setStyle(bigTextStyle);
            }
        }

        // Display notification
        if (notificationManager != null) {
            // If foreground service is disabled, pass notification to system
            if (isConnected || !foregroundEnabled) {
                // Reuses id 1 from startForeground, so this replaces the same notification. While
                // disconnected with foreground enabled nothing is posted, since stopForeground has
                // already removed it.
                notificationManager.notify(1, notificationBuilder.build());
            }
        }

        // Pass bundle to activity
        String tempString;

        // The bundle is broadcast only when the process check for the app package succeeds, and
        // the log records which case occurred.
        if (preferences.isProcessRunning(context, "com.ralrario.netspeedindicator")) {
            if (dataBundle != null) {
                dataBundle.putString("download_speed_in_bytes", String.valueOf(downloadSpeedBytes));
                dataBundle.putString("download_speed", downloadSpeedText.get(0));
                dataBundle.putString("download_speed_unit", downloadSpeedText.get(1));
                dataBundle.putString("upload_speed_in_bytes", String.valueOf(uploadSpeedBytes));
                dataBundle.putString("upload_speed", uploadSpeedText.get(0));
                dataBundle.putString("upload_speed_unit", uploadSpeedText.get(1));
                dataBundle.putLong("time_used", timeUsed);
                dataBundle.putString("network_type", networkType);
                dataBundle.putString("wifi_ssid", wifiSsid);
                dataBundle.putString("today_data_received", todayDataReceived);
                dataBundle.putString("today_data_sent", todayDataSent);
                dataBundle.putString("today_total_data", todayTotalData);
                dataBundle.putString("today_wifi_received", todayWifiReceived);
                dataBundle.putString("today_wifi_sent", todayWifiSent);
                dataBundle.putString("today_total_wifi", todayTotalWifi);
                dataBundle.putString("monthly_data_received", monthlyDataReceived);
                dataBundle.putString("monthly_data_sent", monthlyDataSent);
                dataBundle.putString("monthly_total_data", monthlyTotalData);
                dataBundle.putString("monthly_wifi_received", monthlyWifiReceived);
                dataBundle.putString("monthly_wifi_sent", monthlyWifiSent);
                dataBundle.putString("monthly_total_wifi", monthlyTotalWifi);
            }

            // The same Bundle object is refilled and resent each tick; setPackage in
            // onStartCommand keeps the broadcast inside this app.
            if (passInfoIntent != null) passInfoIntent.putExtra("service_data", dataBundle);
            sendBroadcast(passInfoIntent);

            tempString = "true";
        } else {
            tempString = "false";
        }

        // Log
        Log.d("pass_info_to_activity", tempString);
    }

    /**
     * Pushes the current speeds to the overlays, sets priority and foreground state, then resets
     * the fixed notification fields. It runs once from onStartCommand and then on every tick; the
     * title and text set at the end are placeholders that refreshSpeeds overwrites afterwards. The
     * speed lists are read only when connected is true, which refreshSpeeds passes after it has
     * filled them.
     */
    public void updateNotification(Context context, boolean connected) {
        notificationManager = NotificationManagerCompat.from(context);

        if (floatingIndicator != null) {
            // Overlay visibility follows connectivity on every call.
            floatingIndicator.visible = connected;
        }

        if (connected) {
            // The bubble chart gets the values, units and raw byte counts only while it is shown.
            if (bubbleChart != null && bubbleChart.bubbleShown) {
                String downloadSpeed = downloadSpeedText.get(0);
                String downloadUnit = downloadSpeedText.get(1);
                String uploadSpeed = uploadSpeedText.get(0);
                String uploadUnit = uploadSpeedText.get(1);
                String downloadSpeedBytesString = String.valueOf(downloadSpeedBytes);
                String uploadSpeedBytesString = String.valueOf(uploadSpeedBytes);

                bubbleChart.updateChart(timeUsed, downloadSpeed, downloadUnit, uploadSpeed, uploadUnit, downloadSpeedBytesString, uploadSpeedBytesString);
            }

            if (floatingIndicator != null && floatingIndicator.isRunning) {
                String downloadSpeed = downloadSpeedText.get(0);
                String downloadUnit = downloadSpeedText.get(1);
                String uploadSpeed = uploadSpeedText.get(0);
                String uploadUnit = uploadSpeedText.get(1);

                floatingIndicator.updateIndicator(downloadSpeed, downloadUnit, uploadSpeed, uploadUnit);

                // -2 is PRIORITY_MIN; while the floating indicator runs, a foreground-enabled
                // service removes its notification because the overlay shows the speed.
                if (notificationBuilder != null) notificationBuilder.setPriority(-2);

                // Stop foreground
                if (foregroundEnabled) stopForeground(true);
            } else {
                // 1 is PRIORITY_HIGH, used when the notification is the only display.
                if (notificationBuilder != null) notificationBuilder.setPriority(1);

                if (showTimestamp && notificationBuilder != null) {
                    long currentTime = System.currentTimeMillis();
                    notificationBuilder.setWhen(currentTime);
                }

                // Start foreground
                if (foregroundEnabled) startForeground(1, notificationBuilder != null ? notificationBuilder.build() : null);
            }
        } else {
            if (notificationBuilder != null) notificationBuilder.setPriority(-2);

            // Stop foreground
            if (foregroundEnabled) stopForeground(true);
        }

        // Open the app when the notification is tapped
        Intent notificationIntent = new Intent(context, SplashScreen.class);
        // A task stack with parents gives tapping the notification a normal back stack behind
        // SplashScreen.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(notificationIntent);
        // FLAG_IMMUTABLE is required from API 31, and FLAG_UPDATE_CURRENT reuses any existing
        // PendingIntent with the new data.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        if (notificationBuilder != null) {
            // The app name and tap hint remain only where refreshSpeeds does not replace them;
            // without premium the tap hint stays as the content text.
            notificationBuilder.setContentTitle(context.getString(R.string.app_name));
            notificationBuilder.setContentText(context.getString(R.string.tap_to_open));
            notificationBuilder.setSmallIcon(R.drawable.ic_notification);

            // The accent color is applied only below API 31.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                notificationBuilder.setColor(ContextCompat.getColor(context, R.color.md_theme_dark_primaryInverse));
            }

            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            notificationBuilder.setContentIntent(pendingIntent);
            // Alerting only once plus no sound or vibration keeps the updates every second silent;
            // ongoing keeps the notification from being swiped away.
            notificationBuilder.setOnlyAlertOnce(true);
            notificationBuilder.setSound(null);
            notificationBuilder.setVibrate(null);
            notificationBuilder.setOngoing(true);
        }
    }

    /**
     * Fetches usage from the start of the day to now and builds the today text the notification
     * and bundle use.
     */
    private void updateDailyUsage(Context context, Context serviceContext) {
        // Get daily usage
        dailyUsage = networkStats.getUsageBetween(TimeRanges.getDayTime(), System.currentTimeMillis());

        // Assign daily usage to strings
        todayWifiReceived = speedFormatter.formatSize(context, dailyUsage[0], 2);
        todayWifiSent = speedFormatter.formatSize(context, dailyUsage[1], 2);
        todayTotalWifi = speedFormatter.formatSize(context, (dailyUsage[0] + dailyUsage[1]), 2);

        todayDataReceived = speedFormatter.formatSize(context, dailyUsage[2], 2);
        todayDataSent = speedFormatter.formatSize(context, dailyUsage[3], 2);
        todayTotalData = speedFormatter.formatSize(context, (dailyUsage[2] + dailyUsage[3]), 2);

        // Weekly totals refresh here at the same five-second pace; they are used only by the usage
        // monitor files.
        weeklyUsage = networkStats.getUsageBetween(TimeRanges.getWeekTime(), System.currentTimeMillis());
    }

    /**
     * Fetches usage from the start of the month to now for the monthly notification line, the
     * bundle and the monitor files.
     */
    private void updateMonthlyUsage(Context context, Context serviceContext) {
        // Get monthly usage
        monthlyUsage = networkStats.getUsageBetween(TimeRanges.getMonthTime(), System.currentTimeMillis());

        // Assign monthly usage to strings
        monthlyWifiReceived = speedFormatter.formatSize(context, monthlyUsage[0], 2);
        monthlyWifiSent = speedFormatter.formatSize(context, monthlyUsage[1], 2);
        monthlyTotalWifi = speedFormatter.formatSize(context, (monthlyUsage[0] + monthlyUsage[1]), 2);

        monthlyDataReceived = speedFormatter.formatSize(context, monthlyUsage[2], 2);
        monthlyDataSent = speedFormatter.formatSize(context, monthlyUsage[3], 2);
        monthlyTotalData = speedFormatter.formatSize(context, (monthlyUsage[2] + monthlyUsage[3]), 2);
    }
}

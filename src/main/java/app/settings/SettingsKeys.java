package app.settings;

import java.io.File;

/**
 * The one table of setting files. Each setting is one file in the app's files folder, read and written
 * through SystemUtils, so that what a settings screen writes is what NetStatsService reads. A setting
 * reached under several names (its screen's, its listener's and the service's) is one file:
 * <ul>
 * <li>DONT_UPDATE_WHEN_SCREEN_OFF = ENABLED = UPDATES_PAUSED_PATH (default "true")</li>
 * <li>SHOW_BS_AND_BPS = DISPLAY_CONFIG = ROUND_SPEED_PATH = PRIMARY_SPEED_OPTION (default "true")</li>
 * <li>USE_BITS_PER_SECOND = SUMMARY = BINARY_UNITS_PATH = SECONDARY_SPEED_OPTION (default "false")</li>
 * <li>USE_MINIMAL_NOTIFICATION = NOTIFICATION_ENABLED = SHOW_WIDGET_PATH</li>
 * <li>HIDE_WHEN_NOT_CONNECTED = DISPLAY = FOREGROUND_PATH</li>
 * <li>USE_HIGH_PRIORITY_NOTIFICATION = NOTIFICATION_TOGGLE = SHOW_TIMESTAMP_PATH</li>
 * <li>USAGE_TYPE ("0".."3") = DISPLAY_MODE_PATH</li>
 * <li>NOTIFICATION_PRIMARY_TOGGLE = ICON_STYLE_PATH, NOTIFICATION_SECONDARY_TOGGLE = ICON_SIZE_PATH</li>
 * <li>FLOATING_INDICATOR_ENABLED = FLOATING_INDICATOR_FILE</li>
 * <li>DATA_DIR_PATH = USAGE_MONITOR_PATH = plansDirectory = plansPath = usageMonitorDir, the folder of
 * the data plans</li>
 * </ul>
 * The paths start in the app's data folder; ensureDirectory points them at the files folder that the
 * running process is given.
 */
public final class SettingsKeys {
    public static String DATA_DIR_PATH, USAGE_MONITOR_PATH, plansDirectory, plansPath, usageMonitorDir;
    public static String UPDATES_PAUSED_PATH, DONT_UPDATE_WHEN_SCREEN_OFF, ENABLED;
    public static String ROUND_SPEED_PATH, SHOW_BS_AND_BPS, DISPLAY_CONFIG, PRIMARY_SPEED_OPTION;
    public static String BINARY_UNITS_PATH, USE_BITS_PER_SECOND, SUMMARY, SECONDARY_SPEED_OPTION;
    public static String SHOW_WIDGET_PATH, USE_MINIMAL_NOTIFICATION, NOTIFICATION_ENABLED;
    public static String FOREGROUND_PATH, HIDE_WHEN_NOT_CONNECTED, DISPLAY;
    public static String SHOW_TIMESTAMP_PATH, USE_HIGH_PRIORITY_NOTIFICATION, NOTIFICATION_TOGGLE;
    public static String DISPLAY_MODE_PATH, USAGE_TYPE;
    public static String ICON_STYLE_PATH, NOTIFICATION_PRIMARY_TOGGLE;
    public static String ICON_SIZE_PATH, NOTIFICATION_SECONDARY_TOGGLE;
    public static String NOTIFICATION_DETAIL_TOGGLE, NOTIFICATION_EXTRA_TOGGLE;
    public static String FORCE_ENGLISH;
    public static String FLOATING_INDICATOR_ENABLED, FLOATING_INDICATOR_FILE;

    static {
        setPaths(new File("/data/data/com.ralrario.netspeedindicator/files"));
    }

    private SettingsKeys() {
    }

    /**
     * Points every path at filesDir and creates its settings and plans folders.
     */
    public static void ensureDirectory(File filesDir) {
        setPaths(filesDir);
        new File(filesDir, "settings").mkdirs();
        new File(DATA_DIR_PATH).mkdirs();
    }

    private static void setPaths(File filesDir) {
        String settings = new File(filesDir, "settings").getPath() + "/";
        DATA_DIR_PATH = USAGE_MONITOR_PATH = plansDirectory = plansPath = usageMonitorDir = new File(filesDir, "usage_monitor").getPath();
        UPDATES_PAUSED_PATH = DONT_UPDATE_WHEN_SCREEN_OFF = ENABLED = settings + "dont_update_when_screen_off";
        ROUND_SPEED_PATH = SHOW_BS_AND_BPS = DISPLAY_CONFIG = PRIMARY_SPEED_OPTION = settings + "show_bs_and_bps";
        BINARY_UNITS_PATH = USE_BITS_PER_SECOND = SUMMARY = SECONDARY_SPEED_OPTION = settings + "use_bits_per_second";
        SHOW_WIDGET_PATH = USE_MINIMAL_NOTIFICATION = NOTIFICATION_ENABLED = settings + "use_minimal_notification";
        FOREGROUND_PATH = HIDE_WHEN_NOT_CONNECTED = DISPLAY = settings + "hide_when_not_connected";
        SHOW_TIMESTAMP_PATH = USE_HIGH_PRIORITY_NOTIFICATION = NOTIFICATION_TOGGLE = settings + "use_high_priority_notification";
        DISPLAY_MODE_PATH = USAGE_TYPE = settings + "usage_type";
        ICON_STYLE_PATH = NOTIFICATION_PRIMARY_TOGGLE = settings + "icon_style";
        ICON_SIZE_PATH = NOTIFICATION_SECONDARY_TOGGLE = settings + "icon_size";
        NOTIFICATION_DETAIL_TOGGLE = settings + "notification_detail";
        NOTIFICATION_EXTRA_TOGGLE = settings + "notification_extra";
        FORCE_ENGLISH = settings + "force_english";
        FLOATING_INDICATOR_ENABLED = FLOATING_INDICATOR_FILE = settings + "floating_indicator_enabled";
    }
}

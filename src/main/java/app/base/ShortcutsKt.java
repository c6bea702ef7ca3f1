/*
 * On API 25 and above, replaces the app's dynamic launcher shortcuts with three entries: speed
 * test, ping test and shut down; older releases get none. Each shortcut opens SplashScreen with
 * action VIEW in a new, cleared task, and its "shortcut_action" extra holds the same string as its
 * shortcut id.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.ralrario.netspeedindicator.R;
import com.ralrario.netspeedindicator.activities.SplashScreen;

public final class ShortcutsKt {
    public static final void addAppShortcuts(Context context) {
        // ShortcutManager exists only from API 25, so lower levels skip everything.
        if (Build.VERSION.SDK_INT >= 25) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            if (shortcutManager != null) {
                // Clears whatever dynamic shortcuts are already registered before the new set is
                // built; a null manager skips both this and the final registration.
                shortcutManager.removeAllDynamicShortcuts();
            }
            // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, so
            // the splash screen starts at the root of a fresh task.
            Intent speedTestIntent = new Intent(context, SplashScreen.class).setAction("android.intent.action.VIEW").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("shortcut_action", "speed_test");
            ShortcutInfo speedTestShortcut = new ShortcutInfo.Builder(context, "speed_test").setShortLabel(context.getString(R.string.speed_test)).setLongLabel(context.getString(R.string.speed_test)).setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_speed_test)).setIntent(speedTestIntent).build();
            Intent pingTestIntent = new Intent(context, SplashScreen.class).setAction("android.intent.action.VIEW").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("shortcut_action", "ping_test");
            ShortcutInfo pingTestShortcut = new ShortcutInfo.Builder(context, "ping_test").setShortLabel(context.getString(R.string.ping_test)).setLongLabel(context.getString(R.string.ping_test)).setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_ping_test)).setIntent(pingTestIntent).build();
            Intent shutdownIntent = new Intent(context, SplashScreen.class).setAction("android.intent.action.VIEW").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("shortcut_action", "shutdown");
            ShortcutInfo shutdownShortcut = new ShortcutInfo.Builder(context, "shutdown").setShortLabel(context.getString(R.string.shut_down)).setLongLabel(context.getString(R.string.shut_down)).setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_shutdown)).setIntent(shutdownIntent).build();
            if (shortcutManager != null) {
                // The list order is the order in which the three shortcuts are handed to the
                // launcher.
                shortcutManager.setDynamicShortcuts(java.util.Arrays.asList(new ShortcutInfo[]{speedTestShortcut, pingTestShortcut, shutdownShortcut}));
            }
        }
    }
}

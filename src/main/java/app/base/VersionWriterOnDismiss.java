/*
 * When the dialog it listens to is dismissed, stores a fixed version string under "app_version" in
 * the given preferences. It saves through apply, which writes to disk in the background. A null
 * preferences object or a null editor at any step skips the write without error.
 */
package app.base;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class VersionWriterOnDismiss implements DialogInterface.OnDismissListener {
    public final SharedPreferences preferences;

    public VersionWriterOnDismiss(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            if (edit != null) {
                SharedPreferences.Editor packed = edit.putString("app_version", "v1.7.23");
                if (packed != null) {
                    packed.apply();
                }
            }
        }
    }
}

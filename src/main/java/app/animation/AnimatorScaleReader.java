/*
 * Reads the system-wide animator duration scale from global settings, and returns 1.0 when the
 * setting is absent.
 */
package app.animation;

import android.content.ContentResolver;
import android.provider.Settings;

public final class AnimatorScaleReader {
    public final float getAnimatorDurationScale(ContentResolver contentResolver) {
        return Settings.Global.getFloat(contentResolver, Settings.Global
                .ANIMATOR_DURATION_SCALE, 1.0F);
    }
}

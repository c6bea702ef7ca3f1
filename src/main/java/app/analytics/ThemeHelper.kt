package app.analytics

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate

/** The app's night mode: 1 light, 2 dark, -1 follow the system; kept in the app preferences. */
class ThemeHelper(private val activity: Activity) {
    private val preferences = activity.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    fun currentTheme(): Int = preferences.getInt("night_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    fun setNightMode(mode: Int) {
        preferences.edit().putInt("night_mode", mode).apply()
        AppCompatDelegate.setDefaultNightMode(mode)
    }
}

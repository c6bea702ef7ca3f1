package app.util

import android.app.Activity
import android.content.res.Resources
import java.util.Locale

/** Switches the default locale: the given one, or the system's; ContextUtils.wrap applies it to new contexts. */
object LocaleHelper {
    @JvmStatic
    fun setLocale(activity: Activity, language: String, country: String, followSystem: Boolean) {
        val locale = if (followSystem) Resources.getSystem().configuration.locales[0] else Locale(language, country)
        Locale.setDefault(locale)
    }
}

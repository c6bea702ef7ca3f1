/*
 * Builds a context that uses US English when the force-English setting reads "true"; otherwise the
 * base context is returned unchanged.
 */
package app.util

import android.content.Context
import android.content.res.Configuration
import app.base.SystemUtils
import app.settings.SettingsKeys
import java.util.Locale

/** The forced-English setting applied to a context; LocaleHelper.setLocale is its other half. */
object ContextUtils {
    @JvmStatic
    fun wrap(base: Context): Context {
        val utils = SystemUtils()
        if (utils.trimOrDefault(utils.readFileTrimmed(SettingsKeys.FORCE_ENGLISH), "false") != "true") return base
        // The configuration is copied, so the base context keeps its own locale.
        val configuration = Configuration(base.resources.configuration)
        configuration.setLocale(Locale("en", "US"))
        return base.createConfigurationContext(configuration)
    }
}

/*
 * Shows the general settings screen by setting the toolbar title and inflating the layout, then
 * filling the view from stored values and wiring its clicks. When the view is created, it opens
 * two private SharedPreferences files and creates a ThemeHelper. It then sets the theme summary
 * and each switch's checked state, and attaches one click listener per row. Most switches are read
 * by key through SystemUtils, with a default when nothing usable is stored. The boot switch
 * instead comes from the "app_preferences" file. The binding exists only between onCreateView and
 * onDestroyView, so all view access happens inside that span.
 */
package app.settings.ui

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.ThemeHelper
import app.base.BaseActivityFragment
import app.base.SystemUtils
import app.snackbar.SnackbarActionClickListener
import app.settings.SettingsKeys
import app.databinding.GeneralSettingsBinding
import app.fragments.ActionClickListener
import app.fragments.ClickDispatcher
import app.fragments.PlayTestingClickListener
import app.fragments.SwitchClickListener
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.MainActivity

class SettingsFragment : BaseActivityFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views after they
     * are destroyed, and it is null outside that span.
     */
    private var _binding: GeneralSettingsBinding? = null
    private val binding get() = _binding
    /**
     * These stay null until onViewCreated assigns them, and they are public fields on the fragment
     * instance that every listener below receives.
     */
    var themeHelper: ThemeHelper? = null
    var appPreferences: SharedPreferences? = null
    var tipCardPreferences: SharedPreferences? = null
    /**
     * Reads each stored switch value: readFileTrimmed fetches it by key, and trimOrDefault
     * supplies the fallback string.
     */
    val preferenceStore = SystemUtils()

    companion object {
        const val ZERO = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set toolbar title
        (hostActivity as MainActivity).getCollapsingToolbar()?.title = hostActivity!!.getString(R.string.settings)
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        _binding = GeneralSettingsBinding.bind(view)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // SharedPreferences of the app
        appPreferences = hostActivity!!.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
        tipCardPreferences = hostActivity!!.getSharedPreferences("tip_cards", Context.MODE_PRIVATE)

        // Load ThemeHelper's object
        themeHelper = ThemeHelper(hostActivity!!)

        // Select the theme
        binding?.run {
            // Pre-select proper theme summary based on the current theme mode
            selectTheme.setSummary(
                hostActivity!!.getString(
                    when {
                        // Theme code 1 selects light, 2 selects dark, and any other value shows
                        // the follow-system summary.
                        themeHelper?.currentTheme() == 1 -> R.string.light_mode
                        themeHelper?.currentTheme() == 2 -> R.string.dark_mode
                        else -> R.string.follow_system
                    }
                )
            )

            // Pre-select switch states from the stored settings
            useBitsPerSecond.isChecked = preferenceStore.trimOrDefault(preferenceStore.readFileTrimmed(SettingsKeys.USE_BITS_PER_SECOND), "false") == "true"
            // This default and the screen-off default are "true", so with nothing stored these two
            // switches start on and the others start off.
            showBsAndBps.isChecked = preferenceStore.trimOrDefault(preferenceStore.readFileTrimmed(SettingsKeys.SHOW_BS_AND_BPS), "true") == "true"
            forceEnglish.isChecked = preferenceStore.trimOrDefault(preferenceStore.readFileTrimmed(SettingsKeys.FORCE_ENGLISH), "false") == "true"
            useMinimalNotification.isChecked = preferenceStore.trimOrDefault(preferenceStore.readFileTrimmed(SettingsKeys.USE_MINIMAL_NOTIFICATION), "false") == "true"
            hideWhenNotConnected.isChecked = preferenceStore.trimOrDefault(preferenceStore.readFileTrimmed(SettingsKeys.HIDE_WHEN_NOT_CONNECTED), "false") == "true"
            useHighPriorityNotification.isChecked = preferenceStore.trimOrDefault(preferenceStore.readFileTrimmed(SettingsKeys.USE_HIGH_PRIORITY_NOTIFICATION), "false") == "true"
            dontUpdateWhenScreenOff.isChecked = preferenceStore.trimOrDefault(preferenceStore.readFileTrimmed(SettingsKeys.DONT_UPDATE_WHEN_SCREEN_OFF), "true") == "true"
            // Boot start is read from the app_preferences file instead, defaulting to true when
            // the key is absent.
            startMeasuringOnBoot.isChecked = appPreferences!!.getBoolean("start_on_devices_boot", true)
        }

        // Switch click listeners
        binding?.run {
            // Inside run, this is the binding, so each switch listener gets the views plus the
            // fragment, and some also get a fixed integer.
            useBitsPerSecond.setOnClickListener(NotificationBooleanClickListener(this, this@SettingsFragment))
            showBsAndBps.setOnClickListener(NotificationConfigButtonListener(this, this@SettingsFragment))
            forceEnglish.setOnClickListener(ButtonActionListener(this, this@SettingsFragment, 1))
            useMinimalNotification.setOnClickListener(ToggleActionListener(this, this@SettingsFragment, 1))
            hideWhenNotConnected.setOnClickListener(NotificationConfigSwitchListener(this, this@SettingsFragment))
            useHighPriorityNotification.setOnClickListener(SnackbarActionClickListener(this, this@SettingsFragment, 1))
            dontUpdateWhenScreenOff.setOnClickListener(NotificationToggleClickListener(this, this@SettingsFragment))
            startMeasuringOnBoot.setOnClickListener(ToggleClickListener(this, this@SettingsFragment, 0))
        }

        // Initialize all other listeners.
        binding?.run {
            // These listeners receive the fragment first, and ThemeDialogOpener also gets the
            // binding, while the others get the integer 1.
            selectTheme.setOnClickListener(ThemeDialogOpener(this@SettingsFragment, this))
            indicatorSetup.setOnClickListener(ClickDispatcher(this@SettingsFragment, 1))
            notificationSettings.setOnClickListener(ActionClickListener(this@SettingsFragment, 1))
            unhideTipCards.setOnClickListener(PlayTestingClickListener(this@SettingsFragment, 1))
            permissionManager.setOnClickListener(SwitchClickListener(this@SettingsFragment, 1))
        }
    }
}

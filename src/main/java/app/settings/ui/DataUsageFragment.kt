/*
 * Shows the status-bar indicator settings, read from setting files: the icon type as a summary
 * line and four switches, each wired to its own listener. The view is inflated in onCreateView,
 * filled and wired in onViewCreated, and released in onDestroyView. As a result, binding is
 * non-null only between those calls.
 */
package app.settings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseActivityFragment
import app.base.SystemUtils
import app.databinding.DataUsageBinding
import app.settings.SettingsKeys
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.MainActivity

/**
 * The status-bar indicator setup: the icon type (total, upload, download or both) and the icon toggles,
 * saved where NetStatsService reads them.
 */
class DataUsageFragment : BaseActivityFragment() {
    val preferenceStore = SystemUtils()
    @JvmField var binding: DataUsageBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (hostActivity as MainActivity).collapsingToolbar?.title = hostActivity!!.getString(R.string.indicator_setup)
        binding = DataUsageBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding!!
        val types = arrayOf(R.string.total_usage, R.string.upload, R.string.download, R.string.upload_download)
        // The stored type is clamped to 0..3 before indexing types, so a stored 7 shows the
        // index-3 text and -1 shows index 0, instead of throwing ArrayIndexOutOfBoundsException.
        val type = preferenceStore.parseTrimmedInt(preferenceStore.readFileTrimmed(SettingsKeys.USAGE_TYPE), 0)
        b.usageTypeItem.setSummary(getString(types[type.coerceIn(0, 3)]))
        b.primaryToggle.isChecked = stored(SettingsKeys.NOTIFICATION_PRIMARY_TOGGLE, "1")
        b.secondaryToggle.isChecked = stored(SettingsKeys.NOTIFICATION_SECONDARY_TOGGLE, "1")
        b.detailToggle.isChecked = stored(SettingsKeys.NOTIFICATION_DETAIL_TOGGLE, "0")
        b.extraToggle.isChecked = stored(SettingsKeys.NOTIFICATION_EXTRA_TOGGLE, "0")
        // A dependent option is enabled only while its toggle is off. For example, a stored "1"
        // for the primary toggle leaves primaryDependentOption disabled.
        b.primaryDependentOption.isEnabled = !b.primaryToggle.isChecked
        b.secondaryDependentOption.isEnabled = !b.secondaryToggle.isChecked
        b.usageTypeItem.setOnClickListener(IconTypeClickListener(this, b))
        b.primaryToggle.toggleMaterialSwitch?.setOnCheckedChangeListener(NotificationConfigPrimaryToggle(this))
        b.secondaryToggle.toggleMaterialSwitch?.setOnCheckedChangeListener(NotificationConfigSecondaryToggle(this, b))
        b.detailToggle.toggleMaterialSwitch?.setOnCheckedChangeListener(NotificationConfigDetailToggle(this))
        b.extraToggle.toggleMaterialSwitch?.setOnCheckedChangeListener(NotificationConfigExtraToggle(this))
    }

    /**
     * Returns true only when trimOrDefault yields exactly "1", so any other text counts as off.
     */
    private fun stored(path: String, default: String): Boolean =
        preferenceStore.trimOrDefault(preferenceStore.readFileTrimmed(path), default) == "1"

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no reference to the destroyed view tree while it lives on.
        binding = null
    }
}

/*
 * Handles a tap on a plan row: it reads the plan's saved file, packs its settings and usage
 * figures into a Bundle, and asks the hosting MainActivity to show AddPlanFragment with that
 * Bundle. The adapter supplies the plan list, the helpers and the context, and position picks the
 * plan.
 */
package app.plan

import android.os.Bundle
import android.view.View
import app.fragments.AddPlanFragment
import app.settings.SettingsKeys
import com.ralrario.netspeedindicator.activities.MainActivity
import java.io.File

class PlanClickListener(
    val adapter: ItemAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val rootPath = File(SettingsKeys.plansDirectory)
        val path = File("$rootPath/${adapter.plans[position].planName}")
        val planName = path.name
        // Each read uses a fixed line index in the plan file, so the field order in the file must
        // match these indices.
        val planBillingEnabled = adapter.usageHelper.readFileLine(path.absolutePath, 2)
        val planCycle = adapter.usageHelper.readFileLine(path.absolutePath, 3)
        val planWifiSelected = adapter.usageHelper.readFileLine(path.absolutePath, 4)
        val planMobileSelected = adapter.usageHelper.readFileLine(path.absolutePath, 5)
        val planIsRenewal = adapter.usageHelper.readFileLine(path.absolutePath, 6)

        val bundle = Bundle()
        bundle.putString("name", planName)
        // Takes the token before the first space as the number; the unit entry below reads the
        // second token, so formatSize must return "number unit".
        bundle.putString(
            "plan_size",
            adapter.analyticsHelper.formatSize(
                adapter.context,
                adapter.usageHelper.parseTrimmedLong(planBillingEnabled),
                2
            ).split(*arrayOf(" ")).toTypedArray()[0]
        )
        bundle.putString(
            "plan_size_unit",
            adapter.analyticsHelper.formatSize(
                adapter.context,
                adapter.usageHelper.parseTrimmedLong(planBillingEnabled),
                0
            ).split(*arrayOf(" ")).toTypedArray()[1]
        )
        bundle.putString("plan_duration", planCycle)
        bundle.putString("is_wifi_selected", planWifiSelected)
        bundle.putString("is_mobile_selected", planMobileSelected)
        bundle.putString("is_renewal", planIsRenewal)
        // The usage figures come from the in-memory plan item, not from the file.
        bundle.putString("remaining_data", adapter.plans[position].remainingData)
        bundle.putString("used_data", adapter.plans[position].usedData)

        (adapter.context as MainActivity).showFragment(
            AddPlanFragment::class.java,
            true,
            bundle,
            ""
        )
    }

}

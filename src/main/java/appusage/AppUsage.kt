package appusage

import android.graphics.drawable.Drawable

/** One app's data use over the chosen range, in bytes. */
class AppUsage(val label: String, val wifiUsage: Long, val dataUsage: Long, val totalUsage: Long, val icon: Drawable)

/*
 * Serializable description of a data-usage plan, where ethernet selection, alert percentage and
 * cycle start day fall back to false, 85 and 1 when absent.
 */
package com.ralrario.netspeedindicator.features.usagemonitor.data

import kotlinx.serialization.Serializable

@Serializable
data class UsageMonitorPlan(
    val name: String,
    val size: String,
    val sizeUnit: String,
    val duration: String,
    val wifiSelected: Boolean,
    val mobileSelected: Boolean,
    val renewal: Boolean,
    val ethernetSelected: Boolean = false,
    val alertPercent: Int = 85,
    val cycleStartDay: Int = 1,
)

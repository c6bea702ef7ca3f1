/*
 * Serializable record of one probe round's latency, jitter, loss and capture time.
 */
package com.ralrario.netspeedindicator.features.latencymonitor.data

import kotlinx.serialization.Serializable

@Serializable
data class LatencySample(
    val timestamp: Long,
    val avgMs: Long,
    val jitterMs: Long,
    val lossPercent: Int,
)

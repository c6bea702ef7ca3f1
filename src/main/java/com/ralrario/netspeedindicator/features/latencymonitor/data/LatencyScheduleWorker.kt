/*
 * Runs as a WorkManager job that sends eight TCP probes to one fixed host and reduces them to a
 * LatencySummary of average, min, max, jitter and loss. It stores a LatencySample only when at
 * least one probe answered. The worker gets its dependencies from the Hilt singleton graph through
 * an entry point. After saving, it checks a setting and may post one alert chosen by fixed
 * thresholds. A thrown probe error ends the run as failure, and an empty result ends it as success
 * with nothing saved.
 */
package com.ralrario.netspeedindicator.features.latencymonitor.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.data.preferences.AppSettingsRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.flow.toList
import kotlin.math.roundToInt
import kotlin.math.roundToLong

class LatencyScheduleWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    /**
     * Lets the worker pull singletons from the application graph. doWork resolves this once per
     * run.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AppEntryPoint {
        fun pinger(): Pinger
        fun appSettingsRepository(): AppSettingsRepository
        fun latencySampleStore(): LatencySampleStore
        fun notifier(): Notifier
    }

    /**
     * Steps run in this order: probe, summarize, save, alert. The sample is already stored before
     * any alert work begins.
     */
    override suspend fun doWork(): Result {
        val deps = EntryPointAccessors.fromApplication(
            applicationContext,
            AppEntryPoint::class.java
        )
        val host = "1.1.1.1"
        // The whole flow is collected before any math. An exception thrown while probing or
        // collecting returns failure, so nothing is stored.
        val samples = try {
            deps.pinger()
                .probe(host, PingProtocol.TCP, count = 8, intervalMs = 16)
                .toList()
        } catch (t: Throwable) {
            return Result.failure()
        }

        // Without samples, the loss ratio below would be 0/0, which is NaN, and roundToInt rejects
        // NaN.
        if (samples.isEmpty()) return Result.success()

        // A sample is valid only if it did not time out and its latency is not negative.
        val valid = samples.filter { !it.timeout && it.latencyMs >= 0L }
        // Example: 2 lost of 8 gives 0.25, then 25.0, then 25. One lost of 8 gives 12.5, which
        // rounds to 13.
        val lossPercent = (samples.size - valid.size)
            .toDouble()
            .div(samples.size)
            .times(100.0)
            .roundToInt()

        // Here -1 marks avg, min and max as unknown and jitter is 0. This summary is never saved
        // or alerted on, because validCount is 0.
        val summary = if (valid.isEmpty()) {
            LatencySummary(
                total = samples.size,
                validCount = 0,
                avgMs = -1L,
                minMs = -1L,
                maxMs = -1L,
                jitterMs = 0L,
                lossPercent = lossPercent
            )
        } else {
            val latencies = valid.map { it.latencyMs }
            val avg = latencies.average().roundToLong()
            // Jitter is the mean absolute difference between consecutive latencies
            val jitter = if (latencies.size < 2) {
                0L
            } else {
                // Example: latencies 20, 30, 25 give differences 10 and 5. Their average is 7.5,
                // which becomes 8.
                latencies.zipWithNext { a, b -> kotlin.math.abs(b - a) }
                    .average()
                    .roundToLong()
            }
            LatencySummary(
                total = samples.size,
                validCount = latencies.size,
                avgMs = avg,
                minMs = latencies.min(),
                maxMs = latencies.max(),
                jitterMs = jitter,
                lossPercent = lossPercent
            )
        }

        // Only rounds with an answer are persisted, so a stored sample never carries the -1
        // placeholders.
        if (summary.validCount > 0) {
            val sample = LatencySample(
                timestamp = System.currentTimeMillis(),
                avgMs = summary.avgMs,
                jitterMs = summary.jitterMs,
                lossPercent = summary.lossPercent
            )
            deps.latencySampleStore().save(sample)
            maybeShowAlert(deps, summary)
        }

        return Result.success()
    }

    private suspend fun maybeShowAlert(
        deps: AppEntryPoint,
        summary: LatencySummary
    ) {
        // Alerts stay off unless the "latency_alerts" setting is true, and the setting defaults to
        // false.
        val enabled = deps.appSettingsRepository()
            .getBoolean(
                "latency_alerts",
                false
            )
        if (!enabled) return

        // This repeats the caller's check so that an avgMs of -1 never reaches the thresholds.
        if (summary.validCount <= 0) return

        // The order decides which alert wins: loss of 20% or more, then an average of 200 ms or
        // more, then jitter of 100 ms or more. Example: 25% loss with a 300 ms average yields only
        // PACKET_LOSS.
        val alertType = when {
            summary.lossPercent >= 20 -> LatencyAlertType.PACKET_LOSS
            summary.avgMs >= 200L -> LatencyAlertType.HIGH_LATENCY
            summary.jitterMs >= 100L -> LatencyAlertType.HIGH_JITTER
            else -> null
        }

        if (alertType == null) return
        // All three alerts share one title, and each message is formatted with the metric that
        // triggered it.
        val (title, message) = when (alertType) {
            LatencyAlertType.PACKET_LOSS -> applicationContext.getString(
                R.string.latency_alert_title
            ) to applicationContext.getString(
                R.string.latency_alert_packet_loss,
                summary.lossPercent
            )
            LatencyAlertType.HIGH_LATENCY -> applicationContext.getString(
                R.string.latency_alert_title
            ) to applicationContext.getString(
                R.string.latency_alert_high_latency,
                summary.avgMs
            )
            LatencyAlertType.HIGH_JITTER -> applicationContext.getString(
                R.string.latency_alert_title
            ) to applicationContext.getString(
                R.string.latency_alert_high_jitter,
                summary.jitterMs
            )
        }
        // Every alert goes out with the same channel id, notification id 9, priority 0 and
        // autoCancel set.
        deps.notifier()
            .show(
                context = applicationContext,
                title = title,
                message = message,
                channelId = "latency_alert",
                notificationId = 9,
                priority = 0,
                autoCancel = true
            )
    }

    companion object
}

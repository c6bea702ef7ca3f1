/*
 * Runs a speed test as a background WorkManager job, saves a complete result to history tagged
 * with the current network label, and posts a notification when the measured download falls well
 * short of the user's advertised speed. doWork gets its dependencies through a Hilt entry point,
 * runs the test, writes the history row, then passes the download figure to notifyBelowAdvertised.
 * That method reads the advertised setting, classifies the result with compareSpeeds and builds
 * the alert.
 */
package com.ralrario.netspeedindicator.features.speedtest.data

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.MainActivity
import com.ralrario.netspeedindicator.data.preferences.AppSettingsRepository
import com.ralrario.netspeedindicator.data.statistics.SpeedTestHistoryRepository

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import java.util.Locale

import kotlin.math.roundToInt

import unnamed.AdvertisedSpeedParser
import unnamed.ComparisonResult
import unnamed.NetworkContextLabelProvider
import unnamed.SpeedComparison
import unnamed.SpeedTestConfig
import unnamed.SpeedTestRunner

class SpeedTestScheduleWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    /**
     * Exposes the singleton-scoped repositories and label provider so the worker can fetch them
     * from the application component instead of receiving them through its constructor.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface SpeedTestEntryPoint {
        fun speedTestHistoryRepository(): SpeedTestHistoryRepository
        fun networkContextLabelProvider(): NetworkContextLabelProvider
        fun appSettingsRepository(): AppSettingsRepository
    }

    companion object

    override suspend fun doWork(): Result {
        val entryPoint = EntryPointAccessors.fromApplication(applicationContext, SpeedTestEntryPoint::class.java)

        // Any exception thrown by the runner ends the job with failure, and the non-local return
        // skips everything below.
        val result = runCatching { SpeedTestRunner().run(SpeedTestConfig()) }.getOrElse { return Result.failure() }
        val download = result.downloadMbps
        val upload = result.uploadMbps
        val isCancelled = result.cancelled
        val ping = result.pingMs
        val bufferb = result.bufferbloatScore
        // A cancelled test or a missing download or upload figure counts as success, so nothing is
        // stored and the job is not marked failed.
        if (isCancelled || download == null || upload == null) return Result.success()

        val ctxLabel = entryPoint.networkContextLabelProvider().currentLabel()
        entryPoint.speedTestHistoryRepository().addResult(
            System.currentTimeMillis(),
            download,
            upload,
            ping,
            bufferb,
            null,
            ctxLabel.label,
            ctxLabel.networkType,
            true,
        )
        notifyBelowAdvertised(entryPoint, download)
        return Result.success()
    }

    private suspend fun notifyBelowAdvertised(entryPoint: SpeedTestEntryPoint, downloadMbps: Double) {
        val appSettingsRepository = entryPoint.appSettingsRepository()
        val advertisedMbpsStr = appSettingsRepository.getString(
            "advertised_download_mbps",
            ""
        )
        // A setting that the parser cannot read yields null and ends the method, so no advertised
        // speed means no alert.
        val advertisedMbps = AdvertisedSpeedParser.parseMbps(advertisedMbpsStr) ?: return
        val result = compareSpeeds(advertisedMbps, downloadMbps) ?: return
        // Only the lowest band alerts: with 100 advertised, 45 measured rounds to 45% and
        // notifies, while 50 measured gives 50% (UNDER) and stays silent.
        if (result.comparison != ComparisonResult.WELL_UNDER) return

        val resources = applicationContext.resources
        val alertText = resources.getString(
            R.string.speed_alert_text,
            String.format(Locale.ROOT, "%.1f", result.actualMbps),
            result.percentageLine,
            String.format(Locale.ROOT, "%.1f", result.advertisedMbps),
        )
        // Tapping the alert opens MainActivity, and CLEAR_TOP drops any activities above an
        // existing instance.
        val pi =
            PendingIntent.getActivity(
                applicationContext,
                8,
                Intent(
                    applicationContext,
                    MainActivity::class.java
                ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        val notification =
            NotificationCompat.Builder(
                applicationContext,
                "speed_alert",
            )
                .setSmallIcon(R.drawable.ic_speed_test)
                .setContentTitle(resources.getString(R.string.speed_alert_title))
                .setContentText(alertText)
                .setStyle(NotificationCompat.BigTextStyle().bigText(alertText))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pi)
                .build()

        // The notification id is fixed, so a newer alert replaces the previous one rather than
        // stacking.
        try {
            NotificationManagerCompat.from(applicationContext).notify(
                7,
                notification
            )
        } catch (_: SecurityException) {
        }
    }

    // Rates the measured speed against the advertised one: 80% and up is as advertised, 50% and up is under
    private fun compareSpeeds(advertisedMbps: Double, actualMbps: Double): SpeedComparison? {
        // A non-positive value on either side yields no comparison, which also keeps a zero
        // advertised speed out of the division.
        if (advertisedMbps <= 0.0 || actualMbps <= 0.0) return null
        // Rounding happens before banding, so 79.5% becomes 80 and counts as advertised.
        val percentage = (actualMbps / advertisedMbps * 100.0).roundToInt()
        val comparison = when {
            percentage >= 80 -> ComparisonResult.AS_ADVERTISED
            percentage >= 50 -> ComparisonResult.UNDER
            else -> ComparisonResult.WELL_UNDER
        }
        return SpeedComparison(advertisedMbps, actualMbps, percentage, comparison)
    }
}

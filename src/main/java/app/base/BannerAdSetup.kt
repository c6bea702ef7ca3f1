/*
 * Puts the controller's banner AdView into its container as a Runnable, sizes it as an adaptive
 * banner and starts loading it. The width is the container's width in dp, or the screen width when
 * the container has not been measured yet. The height comes from width breakpoints and is clamped
 * between 50 and the smaller of 90 or 15% of the screen height. An unreadable screen height yields
 * AdSize.INVALID instead of a computed size.
 */
package app.base

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.FrameLayout
import com.ralrario.netspeedindicator.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class BannerAdSetup internal constructor(
    private val bannerContainer: FrameLayout,
    private val adManager: BannerAdController
) : Runnable {

    override fun run() {
        bannerContainer.removeAllViews()
        bannerContainer.addView(adManager.bannerAdView)
        val windowManager = bannerContainer
            .context
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = bannerContainer.width.toFloat()

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        // Converts to dp and truncates: a 1080 px container at density 2.75 gives 392.
        val adWidth = (adWidthPixels / density).toInt()
        val bannerAdView: AdView? =
            adManager.bannerAdView
        if (bannerAdView != null) {
            bannerAdView.setAdUnitId(bannerAdView.context.getString(R.string.main_banner))
            val context: Context? = bannerAdView.context

            // Device height in dp, or -1 when it can't be read
            val resources: Resources? =
                if (context != null) (context.applicationContext ?: context).resources else null
            val displayMetrics = resources?.displayMetrics
            val deviceHeight = if (resources != null && displayMetrics != null && resources.configuration != null) {
                Math.round(displayMetrics.heightPixels / displayMetrics.density)
            } else {
                -1
            }

            val adSize: AdSize
            if (deviceHeight == -1) {
                adSize = AdSize.INVALID
            } else {
                // Limit the adaptive banner to 15% of the screen height, at most 90
                val maxHeight = Math.min(90, Math.round(deviceHeight * 0.15f))
                // Worked case: 392 dp falls to the last branch, round(392 / 320 * 50) = 61; 800 dp
                // takes the first, round(800 / 728 * 90) = 99, which the clamp below lowers to the
                // cap.
                val adaptiveHeight = if (adWidth > 655) {
                    Math.round(adWidth / 728f * 90f)
                } else if (adWidth > 632) {
                    81
                } else if (adWidth > 526) {
                    Math.round(adWidth / 468f * 60f)
                } else if (adWidth > 432) {
                    68
                } else {
                    Math.round(adWidth / 320f * 50f)
                }

                // Clamp the adaptive ad height within the acceptable range.
                val height = Math.max(Math.min(adaptiveHeight, maxHeight), 50)
                // The floor of 50 is applied last, so it wins when 15% of a short screen (under
                // about 330 dp) is below 50; an 851 dp screen gives a cap of min(90, 128) = 90.
                adSize = AdSize(
                    adWidth,
                    height
                )
            }
            bannerAdView.setAdSize(adSize)
            bannerAdView.loadAd(AdRequest.Builder().build())
            bannerAdView.setAdListener(
                ShowOnEndListener(bannerAdView)
            )
        }
    }
}

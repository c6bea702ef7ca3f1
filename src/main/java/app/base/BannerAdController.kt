/*
 * Loads interstitial and rewarded ads for one context and keeps the loaded ads, the banner view
 * and its container in public fields. Each loader retries itself from its own failure callback
 * while its retry counter is at most 3, and a successful load resets that counter. A rewarded ad
 * is shown on the hosting MainActivity as soon as it loads, so showAd only has to start the load.
 * An interstitial is stored with a full-screen callback attached and is not shown here.
 */
package app.base

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.MainActivity
import com.ralrario.netspeedindicator.app.rewards.RewardEarnedListener
import com.ralrario.netspeedindicator.utils.database.settings.SettingsDatabase
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class BannerAdController internal constructor(val context: Context, val settingsDatabase: SettingsDatabase) {

    @JvmField
    var bannerContainer: FrameLayout? = null

    var bannerAdView: AdView? = null

    @JvmField
    var interstitialAd: InterstitialAd? = null

    @JvmField
    var rewardedAd: RewardedAd? = null

    /** The view hidden while a full-screen ad shows: the banner's container. */
    val contentView: View?
        get() = bannerContainer

    /**
     * Counts consecutive interstitial load failures; with the check at 3, a first failure is
     * followed by at most four reloads (counter 0 to 3) before loading stops.
     */
    var interstitialRetries = 0

    var rewardedRetries = 0

    /**
     * Mutes ad sound and loads an interstitial ad
     */
    fun loadInterstitialAd() {
        MobileAds.setAppVolume(0.0f)
        MobileAds.setAppMuted(true)
        context.getString(R.string.interstitial_ad_id).also { adUnitId ->
            InterstitialAd.load(
                context,
                adUnitId,
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        interstitialAd = null
                        if (interstitialRetries <= 3) {
                            // Load results arrive later through callbacks, so the increment after
                            // this call lands before the reload's own result is handled.
                            loadInterstitialAd()
                            interstitialRetries++
                        }
                    }

                    // Stores the ad and attaches the full-screen callback, which is given this
                    // controller; the ad is not shown at this point.
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        this@BannerAdController.interstitialAd = interstitialAd
                        interstitialRetries = 0
                        interstitialAd.setFullScreenContentCallback(ShowOnFinishCallback(this@BannerAdController))
                    }
                })
        }
    }

    /**
     * Loads a rewarded ad
     */
    fun loadRewardedAd() {
        context.getString(R.string.rewarded_ad_id).also { adUnitId ->
            val adRequest = AdRequest.Builder().build()
            val loadCallback = object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    rewardedAd = null
                    if (rewardedRetries <= 3) {
                        loadRewardedAd()
                        rewardedRetries++
                    }
                    // The toast appears on every failed attempt, including each automatic retry.
                    Toast.makeText(
                        context,
                        context.getString(R.string.rewarded_ad_not_loaded),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    this@BannerAdController.rewardedAd = rewardedAd
                    rewardedRetries = 0
                    // Shows the ad right away; the cast requires this controller to have been
                    // built with a MainActivity, otherwise it throws ClassCastException.
                    rewardedAd.show(
                        (context as MainActivity),
                        RewardEarnedListener(this@BannerAdController)
                    )
                    this@BannerAdController.rewardedAd!!
                        .setFullScreenContentCallback(HideOnFinishCallback(this@BannerAdController))
                }
            }
            RewardedAd.load(context, adUnitId, adRequest, loadCallback)
        }
    }

    /** The watch-video action: loads a rewarded ad, which is shown as soon as it loads. */
    fun showAd() {
        loadRewardedAd()
    }
}

package app.base

import android.content.Context
import android.os.RemoteException
import android.widget.FrameLayout
import android.widget.Toast
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.MainActivity
import com.ralrario.netspeedindicator.app.rewards.RewardEarnedListener
import com.ralrario.netspeedindicator.utils.database.settings.SettingsDatabase
import a4.b_2
import k3.g_2
import q3.o2_2
import app.analytics.cq
import app.analytics.k80
import app.analytics.oq
import app.analytics.s80
import app.analytics.xr
import app.analytics.z50

class BannerAdController internal constructor(val context: Context, val settingsDatabase: SettingsDatabase) {

    var bannerContainer: FrameLayout? = null

    var bannerAdView: g_2? = null

    var interstitialAd: t3.a_2? = null

    var rewardedAd: a4.a_2? = null

    /**
     * Retry counters are reset only by a successful load.
     */
    var interstitialRetries = 0

    var rewardedRetries = 0

    /**
     * Mutes ad sound and loads an interstitial ad
     */
    fun loadInterstitialAd() {
        // Each block holds the state's lock and requires f to be set. A RemoteException is logged
        // and not rethrown, so loading goes ahead anyway.
        val volumeState = o2_2.b()
        synchronized(volumeState.e) {
            i4.m_2.k(volumeState.f != null, "MobileAds.initialize() must be called prior to setting the app volume.")
            try {
                volumeState.f.s3(0.0f)
            } catch (exception: RemoteException) {
                s80.e("Unable to set app volume.", exception)
            }
        }
        val muteState = o2_2.b()
        synchronized(muteState.e) {
            i4.m_2.k(muteState.f != null, "MobileAds.initialize() must be called prior to setting app muted state.")
            try {
                muteState.f.m3(true)
            } catch (exception: RemoteException) {
                s80.e("Unable to set app mute state.", exception)
            }
        }
        context.getString(R.string.interstitial_ad_id).also { adUnitId ->
            t3.a_2.a(
                context,
                adUnitId,
                k3.e(k3.e.a_2()),
                object : b_2<t3.a_2>() {
                    override fun m(loadAdError: k3.j_2) {
                        interstitialAd = null
                        // Retries while the counter is at most 3. The counter is incremented after
                        // the reload call returns.
                        if (interstitialRetries <= 3) {
                            loadInterstitialAd()
                            interstitialRetries++
                        }
                    }

                    override fun t(interstitialAd: t3.a_2) {
                        this@BannerAdController.interstitialAd = interstitialAd
                        interstitialRetries = 0
                        // The callback is attached only after the ad is stored on this controller.
                        interstitialAd.b(ShowOnFinishCallback(this@BannerAdController))
                    }
                })
        }
    }

    /**
     * Loads a rewarded ad
     */
    fun loadRewardedAd() {
        context.getString(R.string.rewarded_ad_id).also { adUnitId ->
            val adRequest = k3.e(k3.e.a_2())
            val loadCallback = object : b_2<a4.a_2>() {
                override fun m(loadAdError: k3.j_2) {
                    rewardedAd = null
                    // Same retry rule as interstitials. The toast is shown on every failure,
                    // including retried ones.
                    if (rewardedRetries <= 3) {
                        loadRewardedAd()
                        rewardedRetries++
                    }
                    Toast.makeText(
                        context,
                        context.getString(R.string.rewarded_ad_not_loaded),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun t(rewardedAd: a4.a_2) {
                    this@BannerAdController.rewardedAd = rewardedAd
                    rewardedRetries = 0
                    // Requires the context to be MainActivity.
                    rewardedAd.b(
                        (context as MainActivity),
                        RewardEarnedListener(this@BannerAdController)
                    )
                    // The !! relies on the assignment just above.
                    this@BannerAdController.rewardedAd!!
                        .a(HideOnFinishCallback(this@BannerAdController))
                }
            }
            i4.m_2.i(adUnitId, "AdUnitId cannot be null.")
            // Per its message, this load must be started on the main UI thread.
            i4.m_2.d("#008 Must be called on the main UI thread.")
            oq.c(context)
            // Load in the background when the ads flags allow it
            if (xr.l.e() as Boolean) {
                val backgroundFlag: cq = oq.T7
                if (q3.o_2.d.c.a(backgroundFlag) as Boolean) {
                    k80.b.execute(a4.c_2(context, adUnitId, adRequest, loadCallback))
                    // Returning here prevents a second load on the UI thread.
                    return
                }
            }
            s80.b("Loading on UI thread")
            z50(context, adUnitId).c(adRequest.a, loadCallback)
        }
    }
}

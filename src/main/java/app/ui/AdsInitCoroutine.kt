/*
 * Sets up ads for a MainActivity whose user is not subscribed. It stores a new BannerAdController
 * on the activity and starts Mobile Ads initialization. It then gives the controller the banner
 * container and a fresh AdView, posts a BannerAdSetup to that container, and loads an interstitial
 * ad. Subscribed users get none of this.
 */
package app.ui

import android.widget.FrameLayout
import app.base.BannerAdController
import app.base.BannerAdSetup
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.MainActivity
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class AdsInitCoroutine(private val owner: MainActivity) {
    /**
     * Sets up banner ads when the user has no subscription.
     */
    suspend fun runSetup() {
        if (!owner.isSubscribed()) {
            owner.bannerAdController = BannerAdController(owner, owner.settingsDatabase)

            // Mobile Ads initialization
            val listener = OnInitializationCompleteListener { it.toString() }
            MobileAds.initialize(owner, listener)

            val container = owner.findViewById<FrameLayout>(R.id.banner_ad_container)
            owner.bannerAdContainer = container
            val controller = owner.bannerAdController
            if (controller != null) {
                controller.bannerContainer = container
                controller.bannerAdView = AdView(controller.context)
                val adContainer = controller.bannerContainer
                if (adContainer != null) {
                    // Posting queues the banner setup on the container to run later on the UI
                    // thread, not during this call.
                    adContainer.post(BannerAdSetup(adContainer, controller))
                }
            }
            owner.bannerAdController?.loadInterstitialAd()
        }
    }
}

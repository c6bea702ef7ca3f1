package app.ui

import android.os.RemoteException
import android.widget.FrameLayout
import app.base.BannerAdController
import base.BannerAdLayoutRunnable
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.MainActivity
import k3.g_2
import o3.b_2
import q3.k2_2
import q3.l2_2
import q3.n2_2
import q3.o2_2
import q3.o_2
import app.analytics.e00
import app.analytics.k80
import app.analytics.oq
import app.analytics.s80
import app.analytics.xr
import java.util.Objects

/**
 * Builds the banner ad controller and starts Mobile Ads initialization for users without a
 * subscription.
 */
class AdsInitCoroutine(private val owner: MainActivity) {
    /**
     * Sets up banner ads when the user has no subscription.
     */
    suspend fun runSetup() {
        // Subscribers get no controller and no initialization, so bannerAdController stays as it
        // was.
        if (!owner.isSubscribed()) {
            owner.bannerAdController = BannerAdController(owner, owner.settingsDatabase)

            // Mobile Ads initialization
            val listener = b_2 { it.toString() }
            val settingManager = o2_2.b()
            var startInitialization = false
            // Under the lock, c means initialization is under way and d means it has finished;
            // only the first caller sets c and starts it.
            synchronized(settingManager.a) {
                if (settingManager.c) {
                    // A caller arriving during initialization only queues its listener to be told
                    // when it ends.
                    settingManager.b.add(listener)
                } else if (!settingManager.d) {
                    settingManager.c = true
                    settingManager.b.add(listener)
                    startInitialization = true
                } else {
                    settingManager.a().toString()
                }
            }
            // The actual start runs outside the first lock so that other callers are not held
            // while it proceeds.
            if (startInitialization) {
                synchronized(settingManager.e) {
                    try {
                        // A RemoteException here is logged and setup carries on to the thread
                        // choice below.
                        settingManager.e(owner)
                        settingManager.f.B1(n2_2(settingManager))
                        settingManager.f.U1(e00())
                        Objects.requireNonNull(settingManager.g)
                        Objects.requireNonNull(settingManager.g)
                    } catch (e: RemoteException) {
                        s80.h("MobileAdsSettingManager initialization failed", e)
                    }
                    oq.c(owner)
                    // Both flags must hold to initialize on a background executor; failing them,
                    // initialization runs on the current thread.
                    if ((xr.a.e() as Boolean) && (o_2.d.c.a(oq.S7) as Boolean)) {
                        s80.b("Initializing on bg thread")
                        k80.a.execute(k2_2(settingManager, owner))
                    } else if ((xr.b.e() as Boolean) && (o_2.d.c.a(oq.S7) as Boolean)) {
                        k80.b.execute(l2_2(settingManager, owner))
                    } else {
                        s80.b("Initializing on calling thread")
                        settingManager.d(owner)
                    }
                }
            }

            val container = owner.findViewById<FrameLayout>(R.id.banner_ad_container)
            owner.bannerAdContainer = container
            // The container is looked up after initialization; the layout runnable is posted so it
            // runs once the container is attached.
            val controller = owner.bannerAdController
            if (controller != null) {
                controller.adContainer = container
                controller.adView = g_2(controller.context)
                val adContainer = controller.adContainer
                if (adContainer != null) {
                    adContainer.post(BannerAdLayoutRunnable(adContainer, controller))
                }
            }
            // Loading is requested right away, whether or not background initialization has
            // finished.
            owner.bannerAdController?.loadAd()
        }
    }
}

/*
 * Registers a listener with the shared ads setting manager, starts the manager's initialization at
 * most once, then builds the banner view and loads the ad. The first lock, on settingManager.a,
 * decides whether this call starts the work; the second, on settingManager.e, carries it out, so
 * the listener is always queued before a start.
 */
package app.ui

/*
 * Library code: the Mobile Ads SDK initialisation internals that AdsInitCoroutine had inlined,
 * moved here when the class was rewritten to the public API. Nothing calls it; it stays out of the
 * build (README).
 */

import android.os.RemoteException

import base.BannerAdLayoutRunnable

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

            val listener = b_2 { it.toString() }
            val settingManager = o2_2.b()
            /**
             * Only the branch that finds neither c nor d set turns this on, and it sets c first,
             * so any later call just queues its listener.
             */
            var startInitialization = false
            synchronized(settingManager.a) {
                if (settingManager.c) {
                    settingManager.b.add(listener)
                } else if (!settingManager.d) {
                    settingManager.c = true
                    settingManager.b.add(listener)
                    startInitialization = true
                } else {
                    settingManager.a().toString()
                }
            }
            if (startInitialization) {
                synchronized(settingManager.e) {
                    try {
                        settingManager.e(owner)
                        settingManager.f.B1(n2_2(settingManager))
                        settingManager.f.U1(e00())
                        Objects.requireNonNull(settingManager.g)
                        Objects.requireNonNull(settingManager.g)
                    } catch (e: RemoteException) {
                        // The exception is only logged; the flag checks and the start below still
                        // run.
                        s80.h("MobileAdsSettingManager initialization failed", e)
                    }
                    oq.c(owner)
                    // Both background paths need the S7 flag: xr.a selects the k80.a executor,
                    // xr.b the k80.b one, and otherwise the work runs on the calling thread, as
                    // the log lines say.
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

                controller.adContainer = container
                controller.adView = g_2(controller.context)
                val adContainer = controller.adContainer

                    /**
                     * Posted to the container's queue, so the layout step runs after this call
                     * returns, not inside it.
                     */
                    adContainer.post(BannerAdLayoutRunnable(adContainer, controller))

            owner.bannerAdController?.loadAd()

package app.base

/*
 * Library code: the Mobile Ads SDK internals (volume, mute, rewarded-ad loading) that BannerAdController had inlined,
 * moved here when the class was rewritten to the public API. Nothing calls it; it stays out of the
 * build (README).
 */

import android.os.RemoteException

import a4.b_2
import k3.g_2
import q3.o2_2
import app.analytics.cq
import app.analytics.k80
import app.analytics.oq
import app.analytics.s80
import app.analytics.xr
import app.analytics.z50

    var bannerAdView: g_2? = null

    var interstitialAd: t3.a_2? = null

    var rewardedAd: a4.a_2? = null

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

            t3.a_2.a(

                k3.e(k3.e.a_2()),
                object : b_2<t3.a_2>() {
                    override fun m(loadAdError: k3.j_2) {

                    override fun t(interstitialAd: t3.a_2) {

                        interstitialAd.b(ShowOnFinishCallback(this@BannerAdController))

            val adRequest = k3.e(k3.e.a_2())
            val loadCallback = object : b_2<a4.a_2>() {
                override fun m(loadAdError: k3.j_2) {

                override fun t(rewardedAd: a4.a_2) {

                    rewardedAd.b(

                        .a(HideOnFinishCallback(this@BannerAdController))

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

/*
 * Exercises the activity's purchase, ad and in-app update flows against the billing, ads and Play
 * Core update classes. Each test builds its own MainActivity and drives it with main-looper idles.
 * The @After method clears billing state, turns ad fill off and drops the shared settings
 * database, because all three are static and would otherwise carry over to the next test.
 * Subscription state is shown to change only after a purchase is acknowledged and the activity
 * resumes. Ads depend on MobileAds.setFill, and a completed flexible update offers an install
 * action in a snackbar.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.MobileAds;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.ralrario.netspeedindicator.R;
import com.ralrario.netspeedindicator.activities.MainActivity;
import com.ralrario.netspeedindicator.utils.database.settings.SettingsDatabase;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.base.ActivityHelper;
import app.fragments.SupportFragment;

@RunWith(RobolectricTestRunner.class)
public class StoreAdsUpdateTest {
    @After
    public void unpaidAndWithoutFillAgain() {
        // Clears the products and purchase outcome the tests register, and turns ad fill back off.
        BillingClient.reset();
        MobileAds.setFill(false);
        // The settings database is a static of the app's; the next test gets a fresh one.
        SettingsDatabase.instance.close();
        SettingsDatabase.instance = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a subscription product that passes its id twice to ProductDetails, with one offer
     * named "offer-<id>" and a single pricing phase at the given price.
     */
    private static ProductDetails product(String id, String price) {
        return new ProductDetails(id, id, Collections.singletonList(new ProductDetails.SubscriptionOfferDetails(
                "offer-" + id, Collections.singletonList(new ProductDetails.PricingPhase(price)))));
    }

    @Test
    public void subscriptionsAnswerUnpaidUntilAPurchaseIsMadeAndAcknowledged() {
        // The product has to be registered before the activity is built, so the support screen can
        // show its price.
        BillingClient.addProduct(product("one_week_subscription", "1 €"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        assertFalse(main.isSubscribed());
        main.showFragment(SupportFragment.class, true, null, "FragmentSupport");
        idle();
        SupportFragment support = (SupportFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("1 €", support.getBinding().oneWeek.price.getText().toString());

        // No flow outcome has been set yet, so this first click buys nothing and the app stays
        // unsubscribed.
        support.getBinding().oneWeek.root.performClick();
        idle();
        assertFalse(main.isSubscribed());

        // The purchase starts unacknowledged (last argument false), so the assertion below shows
        // the app acknowledging it.
        Purchase purchase = new Purchase("one_week_subscription", "token-1", Purchase.PurchaseState.PURCHASED, false);
        BillingClient.setFlowOutcome(BillingClient.BillingResponseCode.OK, Collections.singletonList(purchase));
        support.getBinding().oneWeek.root.performClick();
        idle();
        // A second idle drains work posted while the first one ran, such as the acknowledge
        // callback.
        idle();
        assertTrue(purchase.isAcknowledged());
        // After the purchase the banner container is gone at once, but isSubscribed is only
        // checked after a pause and resume cycle.
        assertEquals(View.GONE, main.findViewById(R.id.banner_ad_container).getVisibility());
        controller.pause().resume();
        idle();
        assertTrue(main.isSubscribed());
        assertTrue(new ActivityHelper(main).isPremium());
    }

    @Test
    public void adsLoadOnlyWithFillAndTheRewardHidesTheCardForADay() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two idles let setup work posted during the first idle run before the ad controller is
        // checked.
        idle();
        idle();
        assertNotNull(main.bannerAdController);
        assertTrue(main.isVideoTimeExpired());
        // With fill off the rewarded ad cannot load, so showAd only shows the "not loaded" toast
        // and the video time stays expired.
        main.bannerAdController.showAd();
        idle();
        assertEquals(main.getString(R.string.rewarded_ad_not_loaded), ShadowToast.getTextOfLatestToast());
        assertTrue(main.isVideoTimeExpired());

        // With fill on, the rewarded ad plays and resets the video time, so it is no longer
        // expired.
        MobileAds.setFill(true);
        main.bannerAdController.showAd();
        idle();
        assertFalse(main.isVideoTimeExpired());
        main.bannerAdController.loadInterstitialAd();
        idle();
        assertNotNull(main.bannerAdController.interstitialAd);
    }

    @Test
    public void withAShownBannerTheRemoveAdsCardLeadsToSupportAndStaysDismissed() {
        MobileAds.setFill(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        idle();
        assertTrue(main.bannerAdController.getBannerAdView().isShown());
        main.showFragment(app.fragments.StatsFragment.class, false, null, "");
        idle();
        app.fragments.StatsFragment stats = (app.fragments.StatsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        View card = stats.getBinding().cardRemoveAds.root;
        // The card does not turn visible on main-looper idles alone, so this alternates idling
        // with 20 ms real sleeps for up to 50 rounds, about one second. An interrupt fails the
        // test instead of being swallowed.
        for (int i = 0; i < 50 && card.getVisibility() != View.VISIBLE; i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(View.VISIBLE, card.getVisibility());
        // Clicking the card must both open SupportFragment and store the dismissal flag, so the
        // card stays hidden afterwards.
        card.performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SupportFragment);
        assertTrue(stats.tipPreferences.getBoolean("dismiss_remove_ads_card", false));
    }

    @Test
    public void aDownloadedUpdateOffersInstallWhichCompletesIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // FakeAppUpdateManager from the Play Core testing library replaces the activity's manager
        // before any update check, and the app's UpdateDownloadListener is registered on it.
        FakeAppUpdateManager updates = new FakeAppUpdateManager(main);
        main.appUpdateManager = updates;
        updates.registerListener(new UpdateDownloadListener(main));
        // Version code 2 is offered; the calls below walk the flexible flow through acceptance and
        // a finished download, using request code 1.
        updates.setUpdateAvailable(2);
        AppUpdateInfo info = updates.getAppUpdateInfo().getResult();
        updates.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, main, 1);
        updates.userAcceptsUpdate();
        updates.downloadStarts();
        updates.downloadCompletes();
        // Idling lets the listener react to the finished download by showing a snackbar whose
        // action button is looked up by the Material id.
        idle();
        Button install = main.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals(main.getString(R.string.install), install.getText().toString());
        install.performClick();
        // Clicking Install must complete the update, which the fake reports as its install splash
        // being visible.
        assertTrue(updates.isInstallSplashScreenVisible());
    }
}

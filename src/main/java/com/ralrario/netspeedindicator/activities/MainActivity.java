/*
 * On creation it prepares the settings directory, the shared database and a shell, then wires the
 * layout, navigation and back handling. It also starts NetStatsService and opens billing and
 * in-app update listening. Every screen change goes through showFragment, whether it comes from
 * the navigation or from a shortcut action, and refreshNavigation keeps the highlighted item in
 * step. onDestroy releases the update listener, the billing connection and the shell.
 */
package com.ralrario.netspeedindicator.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.ralrario.netspeedindicator.R;
import com.ralrario.netspeedindicator.services.NetStatsService;
import com.ralrario.netspeedindicator.utils.database.settings.SettingsDatabase;
import com.topjohnwu.superuser.Shell;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.base.BannerAdController;
import app.base.MonitorController;
import app.base.ShortcutsKt;
import app.base.SystemUtils;
import app.fragments.OtherFragment;
import app.fragments.PingTestFragment;
import app.fragments.SpeedTestFragment;
import app.fragments.StatsFragment;
import app.settings.SettingsKeys;
import app.ui.BackCallback;
import app.ui.BackStackListener;
import app.ui.BillingSetupListener;
import app.ui.PurchaseAcknowledger;
import app.ui.PurchaseQueryListener;
import app.ui.UpdateDownloadListener;
import app.util.ContextUtils;
import ui.appusage.FragmentAppUsage;

/**
 * Hosts every screen in R.id.fragment_container under a collapsing toolbar, with the bottom navigation
 * to the top screens; starts the speed service and sets up billing, ads and in-app update.
 */
public class MainActivity extends AppCompatActivity {
    public boolean exitPressedOnce;
    public CollapsingToolbarLayout collapsingToolbar;
    public SettingsDatabase settingsDatabase;
    /** The shell that the screens' monitors run their commands in. */
    public Shell settingsState;
    public MonitorController connectionMonitor;
    public BillingClient billingClient;
    /**
     * Filled once in onCreate with one entry per subscription id; final fixes the list object, not
     * its contents.
     */
    public final List<QueryProductDetailsParams.Product> subscriptionProducts = new ArrayList<>();
    /** The subscriptions' product details, as the support screen shows them. */
    public List<ProductDetails> purchases = new ArrayList<>();
    /** The user's own purchases. */
    public List<Purchase> ownedPurchases = new ArrayList<>();
    public BannerAdController bannerAdController;
    public FrameLayout bannerAdContainer;
    public AppUpdateManager appUpdateManager;
    private UpdateDownloadListener updateListener;
    private BottomNavigationView navigation;

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping before super applies the forced-English setting to the activity's base context,
        // so resource lookups through it follow that locale.
        super.attachBaseContext(ContextUtils.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsKeys.ensureDirectory(getFilesDir());
        settingsDatabase = SettingsDatabase.getInstance(this);
        // Made before connectionMonitor, which is handed it, and kept open until onDestroy closes
        // it.
        settingsState = new SystemUtils().createDefaultShell();
        connectionMonitor = new MonitorController(this, settingsState);
        // setContentView must come before every findViewById below, which would otherwise return
        // null.
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        navigation = findViewById(R.id.bottom_navigation);
        navigation.setOnItemSelectedListener(this::onNavigationItemSelected);
        // The back callback is tied to this activity's lifecycle, so the dispatcher drops it when
        // the activity is destroyed.
        getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));
        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this));
        ShortcutsKt.addAppShortcuts(this);
        new SystemUtils().startServiceIfNotRunning(this, NetStatsService.class);

        for (String id : Arrays.asList("one_week_subscription", "one_month_subscription", "one_year_subscription")) {
            subscriptionProducts.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id).setProductType(BillingClient.ProductType.SUBS).build());
        }
        PurchaseAcknowledger acknowledger = new PurchaseAcknowledger(this);
        // New purchases go to PurchaseAcknowledger. enablePendingPurchases lets the client accept
        // purchases that complete later.
        billingClient = BillingClient.newBuilder(this).setListener(acknowledger::processPurchases).enablePendingPurchases().build();
        // Connecting is asynchronous, so isBillingReady stays false until the connection is set
        // up; BillingSetupListener receives the result.
        billingClient.startConnection(new BillingSetupListener(this));

        appUpdateManager = AppUpdateManagerFactory.create(this);
        updateListener = new UpdateDownloadListener(this);
        appUpdateManager.registerListener(updateListener);

        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the shown screen. A recognised shortcut action replaces the stats screen, and the
        // "shutdown" action shows no screen at all.
        if (savedInstanceState == null && !runShortcutAction(getIntent().getStringExtra("shortcut_action"))) {
            showFragment(StatsFragment.class, false, null, "FragmentStats");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Purchases are queried again on each resume, but only once billing is connected; a resume
        // before the connection finishes skips the query.
        if (isBillingReady(this)) {
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS).build(), new PurchaseQueryListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown runs in reverse of onCreate's setup: the update listener, then the billing
        // connection, then the shell.
        appUpdateManager.unregisterListener(updateListener);
        billingClient.endConnection();
        settingsState.close();
    }

    public CollapsingToolbarLayout getCollapsingToolbar() {
        return collapsingToolbar;
    }

    public Shell getSettingsState() {
        return settingsState;
    }

    public SettingsDatabase getSettingsDatabase() {
        return settingsDatabase;
    }

    public Boolean isBillingReady(Context context) {
        return billingClient != null && billingClient.isReady();
    }

    /**
     * Whether the user owns a bought subscription; kept in the "subscribed" setting, which the service's
     * ActivityHelper.isPremium reads.
     */
    public boolean isSubscribed() {
        // A single purchased item is enough, and pending ones don't count. With no purchases the
        // result is false. Every call rewrites the stored flag.
        boolean subscribed = false;
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                subscribed = true;
            }
        }
        settingsDatabase.setString("subscribed", String.valueOf(subscribed));
        return subscribed;
    }

    /** True when a day has passed since the last rewarded video (or there was none). */
    public boolean isVideoTimeExpired() {
        // A missing setting reads as "0", so the check counts from the epoch and reports expired.
        long rewarded = new SystemUtils().parseTrimmedLong(settingsDatabase.getString("reward_time", "0"));
        // The limit is 24 × 60 × 60 × 1000 = 86,400,000 ms. The comparison is strict, so a check
        // exactly one day later is not yet expired.
        return System.currentTimeMillis() - rewarded > 24 * 60 * 60 * 1000L;
    }

    /**
     * Runs the action of an app shortcut; false when there is none.
     */
    private boolean runShortcutAction(String action) {
        // The constant is compared first, so a null extra (no shortcut) falls through to false.
        if ("speed_test".equals(action)) {
            showFragment(SpeedTestFragment.class, false, null, "FragmentSpeedTest");
        } else if ("ping_test".equals(action)) {
            showFragment(PingTestFragment.class, false, null, "FragmentPingTest");
        } else if ("shutdown".equals(action)) {
            stopService(new Intent(this, NetStatsService.class));
            finishAndRemoveTask();
        } else {
            return false;
        }
        return true;
    }

    private boolean onNavigationItemSelected(MenuItem item) {
        // An unknown item id leaves screen null and returns false, which leaves the selection
        // unchanged.
        Class<? extends Fragment> screen = null;
        int id = item.getItemId();
        if (id == R.id.nav_stats) {
            screen = StatsFragment.class;
        } else if (id == R.id.nav_speed_test) {
            screen = SpeedTestFragment.class;
        } else if (id == R.id.nav_ping_test) {
            screen = PingTestFragment.class;
        } else if (id == R.id.nav_app_usage) {
            screen = FragmentAppUsage.class;
        } else if (id == R.id.nav_other) {
            screen = OtherFragment.class;
        }
        if (screen == null) {
            return false;
        }
        // A null name with INCLUSIVE pops the whole back stack, so a top screen always starts from
        // an empty stack.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showFragment(screen, false, null, "");
        return true;
    }

    /**
     * Replaces whatever the container holds. With addToBackStack, the previous screen returns on
     * back, and the tag also serves as the back-stack entry name.
     */
    public void showFragment(Class<? extends Fragment> fragmentClass, boolean addToBackStack, Bundle args, String tag) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragmentClass, args, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // commit is asynchronous, so findFragmentById finds the new fragment only after the
        // transaction runs.
        transaction.commit();
    }

    /**
     * Marks the navigation item of the top screen now shown.
     */
    public void refreshNavigation() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        int id = 0;
        if (current instanceof StatsFragment) {
            id = R.id.nav_stats;
        } else if (current instanceof SpeedTestFragment) {
            id = R.id.nav_speed_test;
        } else if (current instanceof PingTestFragment) {
            id = R.id.nav_ping_test;
        } else if (current instanceof FragmentAppUsage) {
            id = R.id.nav_app_usage;
        } else if (current instanceof OtherFragment) {
            id = R.id.nav_other;
        }
        if (id != 0) {
            // setChecked on a menu item changes only the highlight and does not run
            // onNavigationItemSelected.
            navigation.getMenu().findItem(id).setChecked(true);
        }
    }
}

package com.ralrario.netspeedindicator.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.room.Room;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralrario.netspeedindicator.R;
import com.ralrario.netspeedindicator.utils.database.settings.SettingsDatabase;
import com.topjohnwu.superuser.Shell;

import app.base.ShortcutsKt;
import app.base.SystemUtils;
import app.fragments.PingTestFragment;
import app.fragments.SpeedTestFragment;
import app.settings.SettingsKeys;
import app.ui.BackCallback;
import app.ui.BackStackListener;

/**
 * Hosts every screen in R.id.fragment_container under a collapsing toolbar, with the bottom navigation
 * to the top screens.
 */
public class MainActivity extends AppCompatActivity {
    public boolean exitPressedOnce;
    public CollapsingToolbarLayout collapsingToolbar;
    public SettingsDatabase settingsDatabase;
    /** The shell that the screens' monitors run their commands in. */
    public Shell settingsState;
    private BottomNavigationView navigation;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        settingsState.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsKeys.ensureDirectory(getFilesDir());
        synchronized (SettingsDatabase.class) {
            if (SettingsDatabase.instance == null) {
                SettingsDatabase.instance = Room.databaseBuilder(this, SettingsDatabase.class, "SettingsDatabase")
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build();
            }
        }
        settingsDatabase = SettingsDatabase.instance;
        settingsState = new SystemUtils().createDefaultShell();
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        navigation = findViewById(R.id.bottom_navigation);
        navigation.setOnItemSelectedListener(this::onNavigationItemSelected);
        getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));
        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this));
        ShortcutsKt.addAppShortcuts(this);
        if (savedInstanceState == null && !runShortcutAction(getIntent().getStringExtra("shortcut_action"))) {
            showFragment(SpeedTestFragment.class, false, null, "FragmentSpeedTest");
        }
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

    /**
     * Runs the action of an app shortcut; false when there is none.
     */
    private boolean runShortcutAction(String action) {
        if ("speed_test".equals(action)) {
            showFragment(SpeedTestFragment.class, false, null, "FragmentSpeedTest");
        } else if ("ping_test".equals(action)) {
            showFragment(PingTestFragment.class, false, null, "FragmentPingTest");
        } else if ("shutdown".equals(action)) {
            finishAndRemoveTask();
        } else {
            return false;
        }
        return true;
    }

    private boolean onNavigationItemSelected(MenuItem item) {
        Class<? extends Fragment> screen = null;
        if (item.getItemId() == R.id.nav_speed_test) {
            screen = SpeedTestFragment.class;
        } else if (item.getItemId() == R.id.nav_ping_test) {
            screen = PingTestFragment.class;
        }
        if (screen == null) {
            return false;
        }
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showFragment(screen, false, null, "");
        return true;
    }

    public void showFragment(Class<? extends Fragment> fragmentClass, boolean addToBackStack, Bundle args, String tag) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragmentClass, args, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    /**
     * Marks the navigation item of the screen now shown.
     */
    public void refreshNavigation() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (current instanceof SpeedTestFragment) {
            navigation.getMenu().findItem(R.id.nav_speed_test).setChecked(true);
        } else if (current instanceof PingTestFragment) {
            navigation.getMenu().findItem(R.id.nav_ping_test).setChecked(true);
        }
    }
}

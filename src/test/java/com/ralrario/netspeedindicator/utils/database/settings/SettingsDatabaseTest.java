/*
 * Checks SettingsDatabase key-value storage: a missing key returns the given default, and writing
 * a key twice keeps only the last value.
 */
package com.ralrario.netspeedindicator.utils.database.settings;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsDatabaseTest {
    @Test
    public void keepsValuesAndGivesTheDefaultForMissingKeys() {
        // Builds the database directly with Room, allowing main-thread queries so the calls below
        // run inline.
        SettingsDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), SettingsDatabase.class, "SettingsDatabase")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
        assertEquals("0", db.getString("portrait_screen_x", "0"));
        db.setString("portrait_screen_x", "120.0");
        // The second write replaces the first, so the read gets "140.0", not "120.0".
        db.setString("portrait_screen_x", "140.0");
        assertEquals("140.0", db.getString("portrait_screen_x", "0"));
        db.close();
    }
}

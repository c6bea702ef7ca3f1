package com.ralrario.netspeedindicator.utils.database.settings;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * String settings shared by the app and its speed service; built once into {@link #instance}.
 */
@Database(entities = {Setting.class}, version = 1, exportSchema = false)
public abstract class SettingsDatabase extends RoomDatabase {
    public static volatile SettingsDatabase instance;

    public abstract SettingDao settingDao();

    /**
     * The shared database of this process, built on first use (double-checked). allowMainThreadQueries is
     * needed because every caller runs on the main looper.
     */
    public static SettingsDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingsDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context, SettingsDatabase.class, "SettingsDatabase")
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        String value = settingDao().get(key);
        return value != null ? value : defaultValue;
    }

    public void setString(String key, String value) {
        settingDao().put(new Setting(key, value));
    }
}

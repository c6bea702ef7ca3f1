package com.ralrario.netspeedindicator.utils.database.settings;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * String settings shared by the app and its speed service; built once into {@link #instance}.
 */
@Database(entities = {Setting.class}, version = 1, exportSchema = false)
public abstract class SettingsDatabase extends RoomDatabase {
    public static volatile SettingsDatabase instance;

    public abstract SettingDao settingDao();

    public String getString(String key, String defaultValue) {
        String value = settingDao().get(key);
        return value != null ? value : defaultValue;
    }

    public void setString(String key, String value) {
        settingDao().put(new Setting(key, value));
    }
}

/*
 * Reads and writes single settings rows. put replaces any existing row with the same key, so it
 * also serves as an update.
 */
package com.ralrario.netspeedindicator.utils.database.settings;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface SettingDao {
    @Query("SELECT value FROM settings WHERE `key` = :key")
    String get(String key);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void put(Setting setting);
}

/*
 * Room row of the settings table. The non-null key is the primary key, so each key has one row,
 * and its value may be null.
 */
package com.ralrario.netspeedindicator.utils.database.settings;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One string setting.
 */
@Entity(tableName = "settings")
public class Setting {
    @PrimaryKey
    @NonNull
    public String key;
    public String value;

    public Setting(@NonNull String key, String value) {
        this.key = key;
        this.value = value;
    }
}

// Stand-in for the host app's preferences, kept in the host's SharedPreferences.
package com.sydator.tech.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sydator.tech.service.FrameworkService;

public class CustomPreference {
    private final SharedPreferences preferences;

    private CustomPreference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static CustomPreference get() {
        return new CustomPreference(FrameworkService.getContext()
                .getSharedPreferences("host_preferences", Context.MODE_PRIVATE));
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else
            editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    public Object get(String key, Object defaultValue) {
        Object value = preferences.getAll().get(key);
        return value == null ? defaultValue : value;
    }
}

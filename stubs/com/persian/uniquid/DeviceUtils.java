// Stand-in for the Persian UniqueID library, written from the app's call sites: a stable per-install
// device id, a random UUID made once and kept in the app's SharedPreferences.
package com.persian.uniquid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import anywheresoftware.b4a.BA;

public class DeviceUtils {
    private static final String PREFS = "device_utils";
    private static final String KEY = "unique_id";

    public synchronized String GetUniqueID() {
        SharedPreferences prefs = BA.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, id).commit();
        }
        return id;
    }
}

/*
 * Reads and writes one private SharedPreferences file, choosing the typed getter or setter from
 * the runtime class of the value or default.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tordatec.baselibrary.applications.BaseApplication;

/** The app's preferences: values are read back as the type of the default. */
public class SPUtils {
    private static SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    /**
     * Boolean, Integer, Long and Float keep their type. Anything else is stored as its
     * String.valueOf text: a Double 2.5 becomes "2.5" and null becomes "null".
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply() updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * The default's type must match what was stored: a key put as Integer and read with a Long
     * default makes SharedPreferences throw ClassCastException.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = prefs();
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}

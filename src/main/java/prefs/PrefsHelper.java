package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's preferences: plain values by type, and Serializable objects, which come back as the
 * objects they were.
 */
public class PrefsHelper {
    private static final String FILE_NAME = "app_prefs";

    /**
     * Private mode: only this app can read the file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer, Boolean, Long or Float under key.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as String.valueOf, so null is stored as "null" and a Double
            // as the text of its number.
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk later, but reads in this process see the new value at once.
        editor.apply();
    }

    /**
     * The stored string, or "0" when there is none.
     */
    public static String getString(Context context, String key) {
        // A stored "0" and a missing key look the same.
        return getString(context, key, "0");
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    /**
     * The stored int, or -1 when there is none.
     */
    public static int getInt(Context context, String key) {
        // A stored -1 and a missing key look the same.
        return prefs(context).getInt(key, -1);
    }

    /**
     * The stored boolean, or false when there is none.
     */
    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putObject(Context context, String key, Serializable object) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            // A field that is not Serializable makes writeObject fail. That failure is rethrown
            // below as IllegalArgumentException.
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot store " + key, e);
        }
        // NO_WRAP keeps line breaks out of the stored text. getObject decodes it with the same
        // flag.
        put(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
    }

    /**
     * The object stored under key, or null when there is none or it can no longer be read.
     */
    public static Object getObject(Context context, String key) {
        String stored = prefs(context).getString(key, null);
        if (stored == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            // Data that no longer reads, e.g. after the stored class changed, gives null as if
            // nothing were stored.
            return null;
        }
    }
}

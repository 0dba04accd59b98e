package mn.slide.ubhome.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps whole objects (the USER and the INFO) as JSON strings in a named SharedPreferences file.
 */
public class ComplexPreferences {
    private static final Gson GSON = new Gson();

    private SharedPreferences preferences;

    private SharedPreferences.Editor editor;

    private ComplexPreferences(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, mode);
        editor = preferences.edit();
    }

    public static ComplexPreferences getComplexPreferences(Context context, String name, int mode) {
        return new ComplexPreferences(context, name, mode);
    }

    /**
     * The value is visible to getObject at once (SplashActivity reads INFO back before any
     * commit); commit() then writes it to disk.
     */
    public void putObject(String key, Object object) {
        editor.putString(key, GSON.toJson(object));
        editor.apply();
    }

    public void commit() {
        editor.commit();
    }

    /**
     * Null when nothing is stored under key.
     */
    public <T> T getObject(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        return GSON.fromJson(json, type);
    }
}

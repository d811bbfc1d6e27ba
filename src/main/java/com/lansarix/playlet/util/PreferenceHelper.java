/*
 * Process-wide wrapper around one private SharedPreferences file, offering typed get and put calls
 * plus clear and remove. getInstance must first be called with a non-null context to create the
 * single instance; later calls return that same instance whatever context they pass. Writes go
 * through commit, so each put blocks until the value is written, while reads fall back to an empty
 * string or zero.
 */
package com.lansarix.playlet.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 描述：配置管理
 */
public class PreferenceHelper{

    /**
     * Shared key names for callers; the stored key text, not the constant name, is what earlier
     * saved values are read back by.
     */
    public static final String KEY_FIRST_LAUNCH = "app_first_comein";
    public static final String KEY_HOME_REFRESH_TIME = "home_page_refresh_time";

    private SharedPreferences preferences;
    private String preferenceName = "com_lansarix_playlet_preference_common";
    private int mode = Context.MODE_PRIVATE;
    private static PreferenceHelper instance;

    /**
     * 单例算法
     *
     * @param context 从Application中获取的context实例
     * @return PreferenceHelper，此类的单例对象
     */
    public static synchronized PreferenceHelper getInstance(Context context) {
        // A null context neither creates nor replaces the instance, so the result stays null until
        // a non-null context has been passed once.
        if (context != null) {
            if (instance == null) {
                instance = new PreferenceHelper(context);
            }
        }
        return instance;
    }

    private PreferenceHelper(Context context) {
        if (context != null) {
            preferences = context.getSharedPreferences(preferenceName, mode);
        }
    }

    /**
     * 设置String类型的存储
     *
     * @param key   要储存的key
     * @param value 储存key对应的变量值
     */
    public synchronized void putString(String key, String value) {
        Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit runs synchronously and returns whether the write succeeded; that result is
        // ignored here.
        editor.commit();
    }

    /**
     * 获取String类型的存储
     *
     * @param key 获取储存值得key
     * @return Preferences记录中存储的String类型值
     */
    public String getString(String key) {
        String result = "";
        if (preferences != null) {
            // A missing key yields the empty string, which cannot be told apart from a stored
            // empty value.
            result = preferences.getString(key, "");
        }
        return result;
    }

    /**
     * 设置Long类型的存储
     *
     * @param key       要储存的key
     * @param longValue 储存key对应的long值
     */
    public synchronized void putLong(String key, long longValue) {
        Editor editor = preferences.edit();
        editor.putLong(key, longValue);
        editor.commit();
    }

    /**
     * 获取Long类型的存储
     *
     * @param key 获取储存值得key
     * @return Preferences记录中存储的Long类型值
     */
    public long getLong(String key) {
        long result = 0L;
        if (preferences != null) {
            // A missing key reads as 0L, the same as a stored zero.
            result = preferences.getLong(key, 0L);
        }
        return result;
    }

    /**
     * 设置Int类型的存储
     *
     * @param key 要储存的key
     * @param value 储存key对应的int值
     */
    public synchronized void putInt(String key, int value) {
        Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(String key) {
        int result = 0;
        if (preferences != null) {
            result = preferences.getInt(key, 0);
        }
        return result;
    }

    /**
     * 删除Preferences中所有数据
     */
    public synchronized void clear() {
        // Removes every key in this file, including the two key constants above.
        Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 删除Preferences中对应key的值
     *
     * @param key 要删除的key值
     */
    public synchronized void remove(String key) {
        Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }
}

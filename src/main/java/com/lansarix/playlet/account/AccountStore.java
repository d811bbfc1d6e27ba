/*
 * Persists the logged-in account's uid, nickname, profile URL, login type, session key and secret
 * in one private SharedPreferences file, reached through a lazily created process-wide singleton.
 * Each save method writes one key with commit, which writes synchronously, and does nothing when
 * the context or value is null. Each getter returns null (or LOGIN_TYPE_NONE) without a context,
 * and an empty string when the key was never saved. Login state is decided by the stored uid
 * alone, and clear wipes every key at once.
 */
package com.lansarix.playlet.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.lansarix.playlet.util.StringUtil;

public class AccountStore {

  public static final int LOGIN_TYPE_NONE = 0;
  public static final int LOGIN_TYPE_ACCOUNT = 1;

  private static final String PREFS_NAME = "com_lansarix_playlet_account";

  private static final String KEY_ACCOUNT_UID = "account_uid";
  private static final String KEY_NICK_NAME = "account_nick_name";
  private static final String KEY_PROFILE_URL = "account_profile_url";
  private static final String KEY_LOGIN_TYPE = "account_login_type";
  private static final String KEY_SESSION_KEY = "account_session_key";
  private static final String KEY_SECRET = "account_secret";

  /**
   * Created on the first getInstance call; the method is synchronized on the class, so concurrent
   * first calls still share one instance.
   */
  private static AccountStore instance;

  private AccountStore() {
  }

  public synchronized static AccountStore getInstance() {
    if (instance == null) {
      instance = new AccountStore();
    }
    return instance;
  }

  /**
   * A null uid is ignored rather than removing the key, so the previously saved uid stays until
   * clear is called.
   */
  public void saveAccountUid(Context context, String accountUid) {
    if (accountUid == null || context == null) {
      return;
    }
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putString(KEY_ACCOUNT_UID, accountUid);
    editor.commit();
  }

  public void saveLoginType(Context context, int loginType) {
    // LOGIN_TYPE_NONE is never written; the stored type only returns to NONE after clear, when the
    // getter falls back to its default.
    if (loginType == LOGIN_TYPE_NONE || context == null) {
      return;
    }
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putInt(KEY_LOGIN_TYPE, loginType);
    editor.commit();
  }

  public void saveNickName(Context context, String nickName) {
    if (nickName == null || context == null) {
      return;
    }
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putString(KEY_NICK_NAME, nickName);
    editor.commit();
  }

  public void saveProfileUrl(Context context, String profileUrl) {
    if (profileUrl == null || context == null) {
      return;
    }
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putString(KEY_PROFILE_URL, profileUrl);
    editor.commit();
  }

  public void saveSessionKey(Context context, String sessionKey) {
    if (sessionKey == null || context == null) {
      return;
    }
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putString(KEY_SESSION_KEY, sessionKey);
    editor.commit();
  }

  public void saveSecret(Context context, String secret) {
    if (secret == null || context == null) {
      return;
    }
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putString(KEY_SECRET, secret);
    editor.commit();
  }

  /**
   * The session key saved at login.
   */
  public String getUserToken(Context context) {
    // Null means there was no context; an empty string means no session key has been saved.
    if (context == null) {
      return null;
    }
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    return settings.getString(KEY_SESSION_KEY, "");
  }

  public String getAccountUid(Context context) {
    if (context == null) {
      return null;
    }
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    return settings.getString(KEY_ACCOUNT_UID, "");
  }

  public int getLoginType(Context context) {
    if (context == null) {
      return LOGIN_TYPE_NONE;
    }
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    // With no saved value the default is LOGIN_TYPE_NONE, the same value saveLoginType refuses to
    // store.
    return settings.getInt(KEY_LOGIN_TYPE, LOGIN_TYPE_NONE);
  }

  public String getNickName(Context context) {
    if (context == null) {
      return null;
    }
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    return settings.getString(KEY_NICK_NAME, "");
  }

  public String getProfileUrl(Context context) {
    if (context == null) {
      return null;
    }
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    return settings.getString(KEY_PROFILE_URL, "");
  }

  /**
   * 检测是否已经登录
   */
  public boolean isLoggedIn(Context context) {
    // Only the stored uid is checked; a saved nickname, login type or session key makes no
    // difference.
    return context != null && !StringUtil.isBlank(getAccountUid(context));
  }

  /**
   * Afterwards the string getters return empty strings and getLoginType returns LOGIN_TYPE_NONE,
   * because every key in this file is removed.
   */
  public void clear(Context context) {
    if (context == null) {
      return;
    }
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.clear();
    editor.commit();
  }
}

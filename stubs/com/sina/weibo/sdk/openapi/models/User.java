package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Weibo SDK's user model: the fields the app reads, parsed from the JSON that
 * the stand-in UsersAPI answers with (the same key names).
 */
public class User {

  public String idstr;
  public String screen_name;
  public String profile_image_url;

  public static User parse(String json) {
    try {
      JSONObject o = new JSONObject(json);
      User user = new User();
      user.idstr = o.optString("idstr", null);
      user.screen_name = o.optString("screen_name", null);
      user.profile_image_url = o.optString("profile_image_url", null);
      return user;
    } catch (JSONException e) {
      return null;
    }
  }
}

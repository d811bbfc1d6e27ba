/*
 * Checks sign-in through LoginActivity for QQ and Weibo, a cancelled sign-in and a failed uid
 * request. Each test opens login the way a follow request made while logged out does, then taps a
 * provider button. It then waits on the Otto bus, where a registered Events listener records the
 * uid and nickname that were posted. System properties set each provider's reply; with none set,
 * the sign-in ends as cancelled. @After unregisters the listener and clears every property.
 */
package com.lansarix.playlet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lansarix.playlet.ApiServerRule;
import com.lansarix.playlet.R;
import com.lansarix.playlet.account.AccountStore;
import com.lansarix.playlet.event.BusHolder;
import com.lansarix.playlet.event.UidResult;
import com.lansarix.playlet.event.UserInfoResult;
import com.lansarix.playlet.ui.model.RequestManager;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

  /**
   * Prefix of every extra key that the login result carries.
   */
  private static final String X = "com.lansarix.playlet.intent.action.extra.";
  private static final String[] SETTINGS = {"qq.stub.openid", "qq.stub.nickname", "qq.stub.avatar",
      "weibo.stub.uid", "weibo.stub.nickname", "weibo.stub.avatar"};

  @Rule public ApiServerRule api = new ApiServerRule();

  /** What the bus carried from CommonReceiver, as Home would receive it. */
  public static class Events {
    /**
     * Both fields stay null until the matching event arrives on the bus.
     */
    String uid;
    String nickname;

    @Subscribe public void onUid(UidResult e) {
      uid = e.getIntent().getStringExtra(UidResult.KEY_UID);
    }

    @Subscribe public void onUserInfo(UserInfoResult e) {
      nickname = e.getIntent().getStringExtra(UserInfoResult.KEY_NICKNAME);
    }
  }

  private final Events events = new Events();

  @Before
  public void register() {
    // Registered before each test so that events posted during sign-in are caught.
    BusHolder.getBus().register(events);
  }

  @After
  public void unregister() {
    BusHolder.getBus().unregister(events);
    for (String key : SETTINGS) {
      System.clearProperty(key);
    }
  }

  /** Opens the login as a subscribe started while logged out does, and taps a sign-in button. */
  private LoginActivity openLoginAndTap(int buttonId) {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    // A follow request for master m2 from button 1 is expected to start login for result 999
    // instead. The 1 and the m2 come back later as result extras.
    RequestManager.getInstance().requestFollowMaster(host, 1, "", "m2", new ApiServerRule.Reply());
    IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
    assertEquals(999, opened.requestCode);
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened.intent).setup().get();
    login.findViewById(buttonId).performClick();
    return login;
  }

  private void assertSignedIn(LoginActivity login, String nickname) throws Exception {
    // Waits for the nickname event. The uid is then read from the account store and must match the
    // one the bus carried.
    ApiServerRule.idleUntil(() -> events.nickname != null);
    String uid = AccountStore.getInstance().getAccountUid(login);
    assertFalse(uid.isEmpty());
    assertEquals(uid, events.uid);
    assertEquals(nickname, events.nickname);
    assertTrue(login.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    Intent result = shadowOf(login).getResultIntent();
    // The login result repeats the follow request's button number and master id.
    assertEquals(1, result.getIntExtra(X + "from_which_btn_scribed", 0));
    assertEquals("m2", result.getStringExtra(X + "master_id"));
  }

  @Test
  public void qqSignInStoresTheUidBroadcastsAndReturnsTheExtras() throws Exception {
    System.setProperty("qq.stub.openid", "qq-42");
    System.setProperty("qq.stub.nickname", "Qing");
    assertSignedIn(openLoginAndTap(R.id.login_qq), "Qing");
  }

  @Test
  public void weiboSignInStoresTheUidBroadcastsAndReturnsTheExtras() throws Exception {
    System.setProperty("weibo.stub.uid", "1234567");
    System.setProperty("weibo.stub.nickname", "Bo");
    assertSignedIn(openLoginAndTap(R.id.login_weibo), "Bo");
  }

  @Test
  public void cancelledSignInSaysSoAndStaysLoggedOut() {
    LoginActivity login = openLoginAndTap(R.id.login_qq);
    // No provider properties are set, so the sign-in ends as cancelled; running the looper lets
    // its toast appear.
    ShadowLooper.idleMainLooper();
    assertEquals(login.getString(R.string.login_cancelled), ShadowToast.getTextOfLatestToast());
    assertFalse(login.isFinishing());
    assertFalse(AccountStore.getInstance().isLoggedIn(login));
  }

  @Test
  public void failedUidRequestSaysSoAndStaysLoggedOut() throws Exception {
    System.setProperty("qq.stub.openid", "qq-42");
    // With the API server stopped, the uid request fails even though the provider answered with an
    // openid.
    api.server.stop();
    LoginActivity login = openLoginAndTap(R.id.login_qq);
    ApiServerRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals(login.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
    assertFalse(login.isFinishing());
    assertFalse(AccountStore.getInstance().isLoggedIn(login));
  }
}

/*
 * Logs in before each test the way LoginActivity does, then follows master m1 twice through
 * RequestManager. It checks that the second follow reports -900 to onResult while m1 still counts
 * as followed.
 */
package com.lansarix.playlet.ui.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lansarix.playlet.ApiServerRule;
import com.lansarix.playlet.ApiServerRule.Reply;
import com.lansarix.playlet.net.response.UserIdResponse;
import com.lansarix.playlet.util.StringSetManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

  @Rule public ApiServerRule api = new ApiServerRule();

  private final RequestManager manager = RequestManager.getInstance();
  private String uid;

  /** Logs in as LoginActivity does: tag 100 gives the uid, which the account keeps. */
  @Before
  public void logIn() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    LoginModel login = new LoginModel(app);
    Reply reply = new Reply();
    login.sendLoginRequest(1, "qq-open-id", reply);
    login.saveUid(((UserIdResponse) reply.await().response).getUserId());
    // The uid is read back through the manager, so the test uses whatever the manager finds
    // stored.
    uid = manager.getUserName(app);
  }

  @Test
  public void followingTwiceReachesOnResultWithMinus900AndKeepsTheMasterFollowed() throws Exception {
    manager.requestFollowMaster(null, 0, uid, "m1", new Reply());
    Reply second = new Reply();
    ApiServerRule.idleUntil(() -> manager.isMasterFollowed("m1"));
    // StringSetManager is emptied before the second follow, so the last check passes only if m1
    // counts as followed after the -900 answer.
    StringSetManager.getInstance().clear();
    manager.requestFollowMaster(null, 0, uid, "m1", second);
    second.await();
    assertEquals(-900, second.code);
    assertTrue(manager.isMasterFollowed("m1"));
  }
}

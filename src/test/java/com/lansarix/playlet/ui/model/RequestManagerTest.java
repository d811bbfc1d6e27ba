package com.lansarix.playlet.ui.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lansarix.playlet.ApiServerRule;
import com.lansarix.playlet.ApiServerRule.Reply;
import com.lansarix.playlet.net.api.model.MasterDetailModel;
import com.lansarix.playlet.net.response.MasterListResponse;
import com.lansarix.playlet.net.response.UserIdResponse;
import com.lansarix.playlet.util.StringSetManager;

import java.util.ArrayList;
import java.util.List;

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
    uid = manager.getUserName(app);
  }

  private List<String> subscriptions() throws InterruptedException {
    Reply reply = new Reply();
    manager.requestMasterInfo(uid, 2, reply);
    List<String> ids = new ArrayList<>();
    for (MasterDetailModel master : ((MasterListResponse) reply.await().response).getMasterList()) {
      ids.add(master.getMasterId());
    }
    return ids;
  }

  @Test
  public void followThenUnfollowChangesSubscriptions() throws Exception {
    Reply follow = new Reply();
    manager.requestMasterLogin(null, 0, uid, "m2", follow);
    follow.await();
    assertTrue(manager.isMasterFollowed("m2"));
    assertEquals(List.of("m2"), subscriptions());

    Reply unfollow = new Reply();
    manager.requestMasterProfile(null, uid, "m2", unfollow);
    unfollow.await();
    assertFalse(manager.isMasterFollowed("m2"));
    assertEquals(List.of(), subscriptions());
  }

  @Test
  public void followingTwiceReachesOnResultWithMinus900AndKeepsTheMasterFollowed() throws Exception {
    manager.requestMasterLogin(null, 0, uid, "m1", new Reply());
    Reply second = new Reply();
    ApiServerRule.idleUntil(() -> manager.isMasterFollowed("m1"));
    StringSetManager.getInstance().clear();
    manager.requestMasterLogin(null, 0, uid, "m1", second);
    second.await();
    assertEquals(-900, second.code);
    assertTrue(manager.isMasterFollowed("m1"));
  }
}

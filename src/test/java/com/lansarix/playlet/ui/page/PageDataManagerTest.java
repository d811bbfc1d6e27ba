/*
 * Calls PageDataManager directly with a Reply and checks the tag and code that reach onResult when
 * the server rejects a request and when the server cannot be reached.
 */
package com.lansarix.playlet.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lansarix.playlet.ApiServerRule;
import com.lansarix.playlet.ApiServerRule.Reply;
import com.lansarix.playlet.net.HttpManager;
import com.lansarix.playlet.server.ApiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageDataManagerTest {

  @Rule public ApiServerRule api = new ApiServerRule();

  private Reply feedPage(int page, String lastDate) throws InterruptedException {
    Reply reply = new Reply();
    // Asks for one feed page of size 10 with the given lastDate; await blocks until onResult has
    // run.
    PageDataManager.getInstance().requestPageList("", page, 10, lastDate, reply);
    return reply.await();
  }

  @Test
  public void serverErrorCodeReachesOnResult() throws Exception {
    Reply reply = new Reply();
    PageDataManager.getInstance().requestMasterPageList("", 0, 10, "", "no-such-master", reply);
    reply.await();
    assertEquals(110, reply.tag);
    assertEquals(ApiServer.ERROR_BAD_REQUEST, reply.code);
    assertNull(reply.response);
  }

  @Test
  public void unreachableServerReachesOnResultWithHttpManagersCode() throws Exception {
    // With the server stopped, the feed request fails inside HttpManager, and its ERROR_IO arrives
    // as the code under the feed's tag 101.
    api.server.stop();
    Reply reply = feedPage(0, "");
    assertEquals(101, reply.tag);
    assertEquals(HttpManager.ERROR_IO, reply.code);
  }
}

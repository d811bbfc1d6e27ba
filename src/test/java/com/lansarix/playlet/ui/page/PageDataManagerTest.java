package com.lansarix.playlet.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.lansarix.playlet.ApiServerRule;
import com.lansarix.playlet.ApiServerRule.Reply;
import com.lansarix.playlet.net.HttpManager;
import com.lansarix.playlet.net.response.MovieRecResponse;
import com.lansarix.playlet.server.ApiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageDataManagerTest {

  @Rule public ApiServerRule api = new ApiServerRule();

  private Reply feedPage(int page, String lastDate) throws InterruptedException {
    Reply reply = new Reply();
    PageDataManager.getInstance().requestPageList("", page, 10, lastDate, reply);
    return reply.await();
  }

  @Test
  public void feedPagesThroughTheDataFileNewestFirst() throws Exception {
    MovieRecResponse first = (MovieRecResponse) feedPage(0, "").response;
    assertEquals(10, first.getMovies().size());
    assertEquals("v14", first.getMovies().get(0).getId());
    assertEquals(1, first.getIfMore());

    MovieRecResponse last = (MovieRecResponse) feedPage(1, first.getMovies().get(9).getDate()).response;
    assertEquals(4, last.getMovies().size());
    assertEquals("v01", last.getMovies().get(3).getId());
    assertEquals(0, last.getIfMore());
  }

  @Test
  public void serverErrorCodeReachesOnResult() throws Exception {
    Reply reply = new Reply();
    PageDataManager.getInstance().requestPageListWithTag("", 0, 10, "", "no-such-master", reply);
    reply.await();
    assertEquals(110, reply.tag);
    assertEquals(ApiServer.ERROR_BAD_REQUEST, reply.code);
    assertNull(reply.response);
  }

  @Test
  public void unreachableServerReachesOnResultWithHttpManagersCode() throws Exception {
    api.server.stop();
    Reply reply = feedPage(0, "");
    assertEquals(101, reply.tag);
    assertEquals(HttpManager.ERROR_IO, reply.code);
  }

  @Test
  public void noNetworkFailsAfterTheRequestIdIsReturned() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    assertEquals(HttpManager.ERROR_NO_NETWORK, feedPage(0, "").code);
  }
}

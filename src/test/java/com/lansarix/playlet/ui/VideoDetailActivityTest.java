/*
 * Opens VideoDetailActivity the way the app does, with movie_id under the EXTRA prefix, while
 * ApiServerRule answers its requests. openLoaded waits until the video path and the title are set,
 * and most tests start from there. From that point they drive the player, the orientation switch,
 * the header links, subscribing through login and the share buttons. Share requests are read back
 * from the static sent lists of WXAPIFactory, WeiboShareSDK and QQShare. One test opens offline to
 * check the failed view and its retry, and the last one checks WebVideoActivity on its own.
 */
package com.lansarix.playlet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lansarix.playlet.ApiServerRule;
import com.lansarix.playlet.ApiServerRule.Reply;
import com.lansarix.playlet.R;
import com.lansarix.playlet.net.api.model.MasterDetailModel;
import com.lansarix.playlet.net.response.MasterListResponse;
import com.lansarix.playlet.net.response.UserIdResponse;
import com.lansarix.playlet.ui.model.LoginModel;
import com.lansarix.playlet.ui.model.RequestManager;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The detail page opened as the app opens it (an Intent with movie_id), against the API stand-in:
 * movie v01 has two parts, master m1 and the recommendations v02, v04, v03.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

  /**
   * The prefix the app puts before each extra key; every key here is read as EXTRA plus its name.
   */
  private static final String EXTRA = "com.lansarix.playlet.intent.action.extra.";
  /**
   * The page link the share requests must carry for v01; it is also the URL handed to
   * WebVideoActivity.
   */
  private static final String PAGE_URL = "http://www.server.example/movie/v01";

  @Rule public ApiServerRule api = new ApiServerRule();

  private VideoDetailActivity open(String movieId) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
        .putExtra(EXTRA + "movie_id", movieId);
    // setup runs the create, start and resume steps, so loading has begun, but has not finished,
    // when open returns.
    return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
  }

  private static String text(Activity activity, View root, int id) {
    // A null root searches the whole activity, and a root limits the lookup to one subtree. The
    // subtree lookup is needed where an id repeats, such as movie_title in each recommendation
    // view and video_title in the controller.
    return ((TextView) (root == null ? activity.findViewById(id) : root.findViewById(id))).getText().toString();
  }

  private VideoDetailActivity openLoaded() throws InterruptedException {
    VideoDetailActivity detail = open("v01");
    // The page counts as loaded once both the video path and a non-empty title are set.
    ApiServerRule.idleUntil(() -> detail.videoView.getVideoPath() != null && text(detail, null, R.id.video_title).length() > 0);
    return detail;
  }

  @Test
  public void showsTheMovieAndPlaysItsPartsInOrder() throws Exception {
    VideoDetailActivity detail = openLoaded();
    // The title carries the current part and the part count, for example (1/2) for the first of
    // two parts.
    assertEquals("鸡蛋灌饼(1/2)", text(detail, null, R.id.video_title));
    assertEquals("阿福的厨房", text(detail, null, R.id.master_name));
    assertEquals("葱油拌面", text(detail, detail.findViewById(R.id.movie_rec1), R.id.movie_title));
    assertEquals("红烧肉", text(detail, detail.findViewById(R.id.movie_rec2), R.id.movie_title));
    assertEquals("番茄炒蛋", text(detail, detail.findViewById(R.id.movie_rec3), R.id.movie_title));
    assertEquals("http://media.server.example/movie/v01/part1.mp4", detail.videoView.getVideoPath());

    // Ending part 1 loads part 2 once the looper runs, shows a toast and changes the title to
    // (2/2).
    detail.videoView.playToEnd();
    ShadowLooper.idleMainLooper();
    assertEquals("http://media.server.example/movie/v01/part2.mp4", detail.videoView.getVideoPath());
    assertEquals("正在为您播放第2段", ShadowToast.getTextOfLatestToast());
    assertEquals("鸡蛋灌饼(2/2)", text(detail, null, R.id.video_title));
    // the last part ends: back to the first part, with the play button
    detail.videoView.playToEnd();
    assertEquals(View.VISIBLE, detail.findViewById(R.id.play_button).getVisibility());
  }

  @Test
  public void tapOnThePlayerShowsTheControllerWhosButtonPausesAndResumes() throws Exception {
    VideoDetailActivity detail = openLoaded();
    // Advancing the looper 500 ms lets playback start; the controller stays hidden until the
    // player is touched.
    ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    View controller = detail.findViewById(R.id.media_play_controler);
    assertTrue(detail.videoView.isPlaying());
    assertEquals(View.GONE, controller.getVisibility());

    View player = detail.findViewById(R.id.detail_header);
    // A single ACTION_DOWN at the player's centre is enough to show the controller.
    player.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, player.getWidth() / 2f, player.getHeight() / 2f, 0));
    assertEquals(View.VISIBLE, controller.getVisibility());
    assertEquals("鸡蛋灌饼(1/2)", text(detail, controller, R.id.video_title));
    // The same play/pause button pauses on the first click and resumes on the second.
    detail.findViewById(R.id.mediacontroller_play_pause).performClick();
    assertFalse(detail.videoView.isPlaying());
    detail.findViewById(R.id.mediacontroller_play_pause).performClick();
    assertTrue(detail.videoView.isPlaying());
  }

  @Test
  public void screenButtonAndBackSwitchBetweenPortraitAndLandscape() throws Exception {
    VideoDetailActivity detail = openLoaded();
    // The screen button asks for sensor landscape; the first back only returns to portrait, and
    // only the second back finishes the activity.
    detail.findViewById(R.id.screen_btn).performClick();
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, detail.getRequestedOrientation());
    detail.onBackPressed();
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, detail.getRequestedOrientation());
    assertFalse(detail.isFinishing());
    detail.onBackPressed();
    assertTrue(detail.isFinishing());
  }

  @Test
  public void headerOpensMasterMoreVideosAndRecommendation() throws Exception {
    VideoDetailActivity detail = openLoaded();
    detail.findViewById(R.id.master_logo).performClick();
    Intent master = shadowOf(detail).getNextStartedActivity();
    assertEquals(MasterPageNewActivity.class.getName(), master.getComponent().getClassName());
    assertEquals("m1", master.getStringExtra(EXTRA + "master_id"));

    // The more-videos link opens the master's ranked list, with tag_116_flag as the int 1 and the
    // master_id.
    detail.findViewById(R.id.more_videos).performClick();
    Intent more = shadowOf(detail).getNextStartedActivity();
    assertEquals(MoreVideosListViewActivity.class.getName(), more.getComponent().getClassName());
    assertEquals(1, more.getIntExtra(EXTRA + "tag_116_flag", 0));
    assertEquals("m1", more.getStringExtra(EXTRA + "master_id"));

    detail.findViewById(R.id.movie_rec2).performClick();
    Intent next = shadowOf(detail).getNextStartedActivity();
    assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("v04", next.getStringExtra(EXTRA + "movie_id"));
    // Opening a recommendation finishes this activity only after the looper moves 20 ms, so the
    // finish is posted with a delay rather than done inside the click.
    assertFalse(detail.isFinishing());
    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    assertTrue(detail.isFinishing());
  }

  @Test
  public void subscribeAsksForLoginThenFollowsTheMaster() throws Exception {
    VideoDetailActivity detail = openLoaded();
    detail.findViewById(R.id.sub_or_unsub).performClick();
    Intent login = shadowOf(detail).getNextStartedActivityForResult().intent;
    assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

    // the login stores the uid that tag 100 gives, then returns the extras it was opened with
    LoginModel account = new LoginModel(detail);
    Reply reply = new Reply();
    account.sendLoginRequest(1, "qq-open-id", reply);
    // Reply.await blocks until the login answer comes back; the uid it carries is then saved the
    // way the login screen saves it.
    String uid = ((UserIdResponse) reply.await().response).getUserId();
    account.saveUid(uid);
    // The result carries a copy of the login intent, extras included.
    shadowOf(detail).receiveResult(login, Activity.RESULT_OK, new Intent(login));
    ApiServerRule.idleUntil(() -> text(detail, null, R.id.btn_subscribe).equals("已订阅"));
    assertEquals("已订阅", text(detail, null, R.id.btn_subscribe));

    // The server's followed list for this uid now starts with m1, so the follow reached the server
    // and did not only change the button.
    Reply followed = new Reply();
    RequestManager.getInstance().requestFollowedMasters(uid, 2, followed);
    MasterDetailModel master = ((MasterListResponse) followed.await().response).getMasterList().get(0);
    assertEquals("m1", master.getMasterId());
    // once followed, the next detail of that master hides the subscribe button
    assertEquals(View.GONE, openLoaded().findViewById(R.id.sub_or_unsub).getVisibility());
  }

  @Test
  public void failedLoadShowsErrorAndTapReloads() throws Exception {
    // Going offline before opening makes the first load fail and show the failed view with
    // load_failed_hint.
    HomeScreen.setOnline(false);
    VideoDetailActivity detail = open("v01");
    ApiServerRule.idleUntil(() -> detail.findViewById(R.id.failed_hint) != null);
    TextView failed = (TextView) detail.findViewById(R.id.failed_hint);
    assertEquals(detail.getString(R.string.load_failed_hint), failed.getText().toString());

    // Back online, a tap on the hint's parent reloads; a successful load removes the hint and
    // fills in the title.
    HomeScreen.setOnline(true);
    ((View) failed.getParent()).performClick();
    ApiServerRule.idleUntil(() -> detail.findViewById(R.id.failed_hint) == null);
    assertNull(detail.findViewById(R.id.failed_hint));
    assertEquals("鸡蛋灌饼(1/2)", text(detail, null, R.id.video_title));
  }

  @Test
  public void shareButtonsSendTitleAndPageUrl() throws Exception {
    // The three sent lists are static and keep entries from earlier tests, so they are emptied
    // before any share.
    WXAPIFactory.sent.clear();
    WeiboShareSDK.sent.clear();
    QQShare.sent.clear();
    VideoDetailActivity detail = openLoaded();
    // Sharing waits for the video shot image, and the WeChat requests below are checked for
    // thumbnail data.
    ApiServerRule.idleUntil(() -> detail.videoShot.getDrawable() != null);

    detail.findViewById(R.id.share_wechat).performClick();
    detail.findViewById(R.id.share_pengyouquan).performClick();
    detail.findViewById(R.id.share_sina_weibo).performClick();
    detail.findViewById(R.id.share_qq).performClick();

    // The two WeChat buttons send one request each, in click order, so the index equals the scene:
    // 0 for share_wechat and 1 for share_pengyouquan. Each thumbnail must stay under 32 * 1024 =
    // 32768 bytes.
    assertEquals(2, WXAPIFactory.sent.size());
    for (int scene = 0; scene < 2; scene++) {
      SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(scene);
      assertEquals(scene, req.scene);
      assertEquals("鸡蛋灌饼", req.message.title);
      assertEquals(PAGE_URL, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
      assertTrue(req.message.thumbData.length < 32 * 1024);
    }
    SendMultiMessageToWeiboRequest weibo = (SendMultiMessageToWeiboRequest) WeiboShareSDK.sent.get(0);
    assertEquals("鸡蛋灌饼", weibo.multiMessage.mediaObject.title);
    assertEquals(PAGE_URL, weibo.multiMessage.mediaObject.actionUrl);
    // A QQ share goes out as a Bundle carrying the title, the page link and the image URL.
    Bundle qq = QQShare.sent.get(0);
    assertEquals("鸡蛋灌饼", qq.getString(QQShare.SHARE_TO_QQ_TITLE));
    assertEquals(PAGE_URL, qq.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
    assertEquals("http://img.server.example/movie/v01.jpg", qq.getString(QQShare.SHARE_TO_QQ_IMAGE_URL));
  }

  @Test
  public void webVideoLoadsTheGivenUrl() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebVideoActivity.class)
        .putExtra(EXTRA + "video_html_url", PAGE_URL);
    // WebVideoActivity loads the video_html_url extra into its WebView, and the shadow reports it
    // as the last loaded URL.
    WebVideoActivity web = Robolectric.buildActivity(WebVideoActivity.class, intent).setup().get();
    assertEquals(PAGE_URL, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
  }
}

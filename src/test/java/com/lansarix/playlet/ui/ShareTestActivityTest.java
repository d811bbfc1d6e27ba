/*
 * Clicks the Weibo button of ShareTestActivity and checks that exactly one
 * SendMultiMessageToWeiboRequest, carrying share_test_text, lands in WeiboShareSDK.sent.
 */
package com.lansarix.playlet.ui;

import static org.junit.Assert.assertEquals;

import com.lansarix.playlet.R;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTestActivityTest {

  @Before
  public void forgetSent() {
    // sent is static and outlives each test, so it is emptied first so that the size check counts
    // only this click.
    WeiboShareSDK.sent.clear();
  }

  @Test
  public void weiboButtonSharesTheTestText() {
    ShareTestActivity activity = Robolectric.buildActivity(ShareTestActivity.class).setup().get();
    activity.findViewById(R.id.share_test_weibo).performClick();
    assertEquals(1, WeiboShareSDK.sent.size());
    SendMultiMessageToWeiboRequest request = (SendMultiMessageToWeiboRequest) WeiboShareSDK.sent.get(0);
    assertEquals(activity.getString(R.string.share_test_text), request.multiMessage.textObject.text);
  }
}

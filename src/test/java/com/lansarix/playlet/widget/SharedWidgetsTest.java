/*
 * Robolectric tests of two widgets: CropTransformation turning a wide bitmap into a small one with
 * a red centre and transparent corner, and FrameLayoutWrapper showing the latest failure message.
 */
package com.lansarix.playlet.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.lansarix.playlet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class SharedWidgetsTest {

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void cropTransformationMakesARoundBitmapOfTheGivenSize() {
    // A non-square 40x20 source, so the 10x10 result size comes from the transformation.
    Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
    source.eraseColor(Color.RED);
    CropTransformation crop = new CropTransformation(0, 0, 10f);

    Bitmap result = crop.transform(source);

    assertEquals(10, result.getWidth());
    assertEquals(10, result.getHeight());
    assertEquals(Color.RED, result.getPixel(5, 5));
    assertEquals(0, Color.alpha(result.getPixel(0, 0)));
    // transform recycles its input, so a caller must not reuse the source bitmap.
    assertTrue(source.isRecycled());
  }

  @Test
  public void aSecondFailureShowsItsOwnMessage() {
    FrameLayoutWrapper wrapper = new FrameLayoutWrapper(RuntimeEnvironment.getApplication(), null);
    // Repeated on one wrapper, so the hint must be replaced, not kept from the first call.
    wrapper.showFailed(0, "first");
    wrapper.showFailed(0, "second");
    assertEquals("second", ((TextView) wrapper.findViewById(R.id.failed_hint)).getText().toString());
  }
}

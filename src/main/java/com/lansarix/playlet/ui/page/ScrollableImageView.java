/*
 * Draws a window of a taller source bitmap. setSourceBitmap shows a full copy, and each
 * scrollContent call cuts a slice as tall as the view starting at the scrolled offset.
 * setVisibleWidth has to be called before scrolling, because it sets the slice width.
 */
package com.lansarix.playlet.ui.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ScrollableImageView extends View {

	private Bitmap sourceBitmap;
	private Bitmap scrolledBitmap;
	private Paint paint = new Paint();

	private int scrollOffset = 0;

	/** 可视宽度 */
	private int visibleWidth;

	public ScrollableImageView(Context context) {
		this(context, null);
	}

	public ScrollableImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (scrolledBitmap != null) {
			canvas.drawBitmap(scrolledBitmap, 0, 0, paint);
		}
	}

	public void scrollContent(float distance) {

		// The sign of the distance is flipped. For example, a distance of -120 gives offset 120,
		// which is accepted only while 120 is no more than the source height minus the view
		// height. An offset out of range keeps the previous slice.
		scrollOffset = (int)-distance;
		// 未滚动到最后时才截取可视区域
		if (getHeight() > 0 && sourceBitmap != null && scrollOffset >= 0 && scrollOffset <= sourceBitmap.getHeight() - getHeight()) {
			scrolledBitmap = Bitmap.createBitmap(sourceBitmap, 0, scrollOffset, visibleWidth,  getHeight());
			invalidate();
		}
	}

	public void setSourceBitmap(Bitmap sourceBitmap) {
		this.sourceBitmap = sourceBitmap;
		// The displayed bitmap starts as a full-size bitmap made from the source, until the first
		// accepted scroll replaces it with a slice.
		scrolledBitmap = Bitmap.createBitmap(sourceBitmap);
		invalidate();
	}

	public void setVisibleWidth(int visibleWidth) {
		this.visibleWidth = visibleWidth;
	}

}

package com.lansarix.playlet.share;

import android.graphics.Bitmap;

/**
 * 分享缩略图
 */
public class ImageUtils {

    // The share SDKs take thumbnails up to 32 KB; a side of at most 150 px stays under it.
    private static final int THUMB_SIZE = 150;

    /**
     * 按比例缩小到最长边不超过THUMB_SIZE
     */
    public static Bitmap createThumbnail(Bitmap bitmap) {
        // E.g. 600x400 scales by 0.25 to 150x100; smaller images keep their size.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // At least 1 px: 3000x6 would otherwise round to 150x0.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

package com.lansarix.playlet.util;

import android.graphics.Bitmap;

/**
 * Bitmap helpers.
 */
public class BitmapUtils {

    /**
     * Blurs the bitmap with a box blur of the given radius in px, run once across and once down.
     * With canReuseInBitmap the source itself (when mutable) receives the result, else a copy.
     */
    public static Bitmap blur(Bitmap src, int radius, boolean canReuseInBitmap) {
        // Only a mutable source can take the result in place; otherwise an ARGB_8888 copy is made,
        // even when radius is below 1.
        Bitmap bitmap = canReuseInBitmap && src.isMutable() ? src : src.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // First pass runs along rows: lines of w pixels stepping by 1, one row every w pixels.
        boxBlur(pixels, tmp, w, h, radius, 1, w);
        // Second pass runs down columns of h pixels stepping by w, one column per pixel, and
        // writes back into pixels.
        boxBlur(tmp, pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel with its neighbours within radius along one direction: lines of length
     * len, stepping by step inside a line and by lineStep from one line to the next.
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int from = Math.max(0, i - radius);
                int to = Math.min(len - 1, i + radius);
                int a = 0, r = 0, g = 0, b = 0;
                for (int j = from; j <= to; j++) {
                    int c = in[base + j * step];
                    // The unsigned shift keeps alpha in 0..255 with no mask.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                // The window shrinks at the edges, e.g. radius 2 at i = 0 averages 3 pixels, not
                // 5.
                int n = to - from + 1;
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}

package com.lansarix.playlet.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation for round avatars: crops the centre square of the image, scales it to
 * size x size px and clips it to a circle.
 */
public class CropTransformation implements Transformation {
    private final int size;

    /**
     * The two ints are 0 at every caller and have no effect; size is the side of the result in px.
     */
    public CropTransformation(int unusedX, int unusedY, float size) {
        // Rounded and kept at least 1, e.g. 0.4f gives 1 and 47.6f gives 48, since createBitmap
        // rejects a side of 0.
        this.size = Math.max(1, Math.round(size));
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int side = Math.min(source.getWidth(), source.getHeight());
        float scale = (float) size / side;
        Matrix matrix = new Matrix();
        // Translate first, then scale: the centre square moves to the origin in source pixels,
        // e.g. a 300x200 source shifts left 50, then scales by size / 200.
        matrix.setTranslate(-(source.getWidth() - side) / 2f, -(source.getHeight() - side) / 2f);
        matrix.postScale(scale, scale);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);

        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // Picasso requires the source to be recycled when a different bitmap is returned.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // The key holds size, so results of different sizes are cached apart.
        return "crop_circle(" + size + ")";
    }
}

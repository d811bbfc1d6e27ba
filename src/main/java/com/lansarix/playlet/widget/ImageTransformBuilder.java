/*
 * Collects a border colour, a border width, a corner radius and an oval switch through chained
 * setters, and build turns them into a Picasso Transformation. That transformation draws the
 * source through a BitmapShader into a new bitmap of the same size, shaped as a rounded rectangle
 * or an oval. When the width is above zero, it then strokes the same shape as a border.
 */
package com.lansarix.playlet.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Builds a Picasso transformation that rounds an image's corners (or makes it an oval) and draws
 * a border around it.
 */
public class ImageTransformBuilder {
    /**
     * Defaults are black, no border, square corners and no oval; built with these, the
     * transformation gives a plain copy.
     */
    private int borderColor = Color.BLACK;
    private float borderWidth;
    private float cornerRadius;
    private boolean oval;

    public ImageTransformBuilder borderColor(int color) {
        this.borderColor = color;
        return this;
    }

    public ImageTransformBuilder borderWidth(float width) {
        this.borderWidth = width;
        return this;
    }

    public ImageTransformBuilder cornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    public ImageTransformBuilder oval(boolean oval) {
        this.oval = oval;
        return this;
    }

    public Transformation build() {
        // Copied into finals, so setter calls after build do not change a transformation already
        // returned.
        final int color = this.borderColor;
        final float borderWidth = this.borderWidth;
        final float radius = this.cornerRadius;
        final boolean oval = this.oval;
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                // Inset by half the border width because a stroke is centred on its path. With a
                // 100x80 source and width 4, the rect runs from 2,2 to 98,78, and the stroke
                // reaches exactly to the bitmap's edges.
                RectF rect = new RectF(borderWidth / 2, borderWidth / 2,
                        source.getWidth() - borderWidth / 2, source.getHeight() - borderWidth / 2);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // CLAMP with no local matrix draws the image at its own pixel positions; areas
                // outside the shape stay transparent.
                paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                drawShape(canvas, rect, paint);
                // The border goes on after the fill so that it covers the image's outer edge.
                if (borderWidth > 0) {
                    Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
                    border.setStyle(Paint.Style.STROKE);
                    border.setStrokeWidth(borderWidth);
                    border.setColor(color);
                    drawShape(canvas, rect, border);
                }
                // Picasso requires the source to be recycled when a different bitmap is returned.
                source.recycle();
                return result;
            }

            private void drawShape(Canvas canvas, RectF rect, Paint paint) {
                if (oval) {
                    canvas.drawOval(rect, paint);
                } else {
                    // cornerRadius is ignored when oval is set.
                    canvas.drawRoundRect(rect, radius, radius, paint);
                }
            }

            @Override
            public String key() {
                // All four settings are in the key, so Picasso caches differently styled results
                // apart.
                return "rounded(" + color + "," + borderWidth + "," + radius + "," + oval + ")";
            }
        };
    }
}

/*
 * Screen width lookups and dip-to-pixel conversions; the View and Context overloads delegate to
 * the Context or Resources versions, so each calculation sits in one place.
 */
package com.lansarix.playlet.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

/**
 * 描述：屏幕信息相关工具
 */
public class ScreenUtil {

    public static Display getDisplay(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay();
    }

    public static Display getDisplay(View view) {
        return getDisplay(view.getContext());
    }

    public static int getScreenWidth(Context context) {
        // Width is read from the default display of the window service, in pixels.
        return getDisplay(context).getWidth();
    }

    public static int getScreenWidth(View view) {
        return getScreenWidth(view.getContext());
    }

    public static float dipToPxFloat(View view, int dip) {
        return dipToPxFloat(view.getResources(), dip);
    }
    
    /**
     * Returns the unrounded pixel value, for example 3 dip at density 2.625 gives 7.875.
     */
    public static float dipToPxFloat(Resources res, int dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                res.getDisplayMetrics());
    }

    public static int dipToPx(View view, int dip) {
        return dipToPx(view.getResources(), dip);
    }

    public static int dipToPx(Context context, int dip) {
        return dipToPx(context.getResources(), dip);
    }

    public static int dipToPx(Resources res, int dip) {
        // Adding 0.5 and then flooring rounds to the nearest pixel: 3 dip at density 2.625 gives
        // floor(8.375) = 8.
        return (int) Math.floor(
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, dip,
                        res.getDisplayMetrics()
                ) + 0.5f
        );
    }
}

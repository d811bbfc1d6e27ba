/*
 * Placeholder chat screen. It builds its view in code as a full-size FrameLayout holding one
 * centered TextView with fixed text, with no layout resource and no data loading.
 */
package com.lansarix.playlet.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ChatFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        FrameLayout frameLayout = new FrameLayout(getActivity());
        frameLayout.setLayoutParams(layoutParams);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 8 dp converted to pixels for the margins; at density 2.0 this is 16 px.
        int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,8,dm);
        TextView textView = new TextView(getActivity());
        // The text view fills the frame minus these margins, and gravity centers its text.
        layoutParams.setMargins(padding,padding,padding,padding);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setText("聊天界面");
        // The value is converted to pixels and set as pixels; at density 2.0, 12 sp gives 24 px.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, dm);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The frame is returned as the fragment's view; container is not used, so nothing is
        // attached here.
        frameLayout.addView(textView);
        return frameLayout;
    }
}

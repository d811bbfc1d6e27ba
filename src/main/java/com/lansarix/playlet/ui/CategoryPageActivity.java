/*
 * Shows four movie categories as swipeable tabs. onCreate sets the layout, enables the up arrow,
 * gives a ViewPager a MyPagerAdapter and links the PagerSlidingTabStrip to it. It then styles the
 * strip using the display metrics saved in dm. Each tab is a CategoryFragment created on first
 * request and kept in a field, with its position mapped to a tab flag argument from 1 to 4.
 * Pressing home finishes the activity.
 */
package com.lansarix.playlet.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.lansarix.playlet.R;
import com.lansarix.playlet.widget.PagerSlidingTabStrip;

public class CategoryPageActivity extends BaseActivity {


    private PagerSlidingTabStrip tabs;
    /**
     * Kept for the dp and sp conversions in styleTabs, which must run after this is set.
     */
    private DisplayMetrics dm;
    /**
     * Caches one fragment per tab, so getItem returns the same instance on later calls.
     */
    private CategoryFragment funnyFragment,originalFragment,musicFragment,animeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_category);
        dm = getResources().getDisplayMetrics();

        setupActionBar();
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        tabs.setViewPager(pager);
        tabs.setShouldExpand(true);
        styleTabs();
    }

    private void setupActionBar() {
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * The order sets tab positions 0 to 3, and the array length is the page count.
         */
        private final String[] titles = {"搞笑","原创","音乐","动漫"};

        public MyPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // super detaches the fragment; the extra removeView also takes its view out of the
            // pager container.
            super.destroyItem(container, position, object);
            Fragment fragment = (Fragment)object;
            container.removeView(fragment.getView());
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // A fresh bundle is made on each call, but it is attached only when a fragment is
            // first created.
            Bundle bundle = new Bundle();
            switch(position){
                // Position 0 gets flag 1, position 1 flag 2, and so on up to position 3 with flag
                // 4.
                case 0:
                    if(funnyFragment == null){
                        funnyFragment = new CategoryFragment();
                        bundle.putInt("com.lansarix.playlet.intent.action.extra.tab_118_flag", 1);
                        funnyFragment.setArguments(bundle);
                    }
                    fragment = funnyFragment;
                    break;
                case 1:
                    if(originalFragment == null){
                        originalFragment = new CategoryFragment();
                        bundle.putInt("com.lansarix.playlet.intent.action.extra.tab_118_flag", 2);
                        originalFragment.setArguments(bundle);
                    }
                    fragment = originalFragment;
                    break;
                case 2:
                    if(musicFragment == null){
                        musicFragment = new CategoryFragment();
                        bundle.putInt("com.lansarix.playlet.intent.action.extra.tab_118_flag", 3);
                        musicFragment.setArguments(bundle);
                    }
                    fragment = musicFragment;
                    break;
                case 3:
                    if(animeFragment == null){
                        animeFragment = new CategoryFragment();
                        bundle.putInt("com.lansarix.playlet.intent.action.extra.tab_118_flag", 4);
                        animeFragment.setArguments(bundle);
                    }
                    fragment = animeFragment;
                    break;
            }
            // Positions beyond 3 never arrive because getCount is 4; any other position would
            // return null.
            return fragment;

        }
    }


    private void styleTabs() {
        tabs.setShouldExpand(true);
        // Color 0 is fully transparent, so the divider and indicator are invisible; the indicator
        // is also 0 dp tall.
        tabs.setDividerColor(0);
        tabs.setUnderlineColor(Color.parseColor("#e6e6e6"));
        // At density 2.0, the 1 dp underline becomes 2 px, and the 15 sp text becomes 30 px at the
        // default font scale.
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, dm));
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));
        tabs.setIndicatorColor(0);
        tabs.setSelectedTextColor(Color.parseColor("#f36b68"));
        tabs.setTextColor(Color.parseColor("#cc000000"));
        tabs.setTabBackground(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}

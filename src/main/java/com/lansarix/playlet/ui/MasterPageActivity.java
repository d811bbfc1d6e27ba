/*
 * Shows a master's profile page and two lists of that master's movies. onCreate reads the master
 * id extra, wires the views, and starts one request through the shared RequestManager. The
 * LoadCallback methods then either fill the profile header and the adapters or switch the page
 * wrapper to its error view. Two adapters are built for one ListView, which starts on the top
 * adapter and is stretched to its full content height inside a ScrollView, so each top-list update
 * re-measures it and scrolls back up. The subscribe button label starts from RequestManager's
 * followed state and is then updated by the subscription callbacks of BaseSubscribeActivity.
 */
package com.lansarix.playlet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lansarix.playlet.R;
import com.lansarix.playlet.adapter.ItemTypeFactory;
import com.lansarix.playlet.adapter.ItemViewType;
import com.lansarix.playlet.adapter.MultiTypeListAdapter;
import com.lansarix.playlet.net.response.BaseResponse;
import com.lansarix.playlet.net.response.RecommendResponse;
import com.lansarix.playlet.net.api.model.MasterDetailModel;
import com.lansarix.playlet.net.api.model.MovieModel;
import com.lansarix.playlet.ui.model.RequestManager;
import com.lansarix.playlet.util.DeviceUtil;
import com.lansarix.playlet.util.StringUtil;
import com.lansarix.playlet.widget.CropTransformation;
import com.lansarix.playlet.widget.MasterTab;
import com.lansarix.playlet.widget.PlayletApplication;
import com.lansarix.playlet.widget.RelativeLayoutWrapper;
import com.lansarix.playlet.widget.StayView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MasterPageActivity extends BaseSubscribeActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, LoadCallback {
    private ImageView profileImage;
    private TextView nameView;
    private TextView introView;
    private TextView fansView;
    private TextView videoCountView;
    private TextView playCountView;
    private ImageButton backButton;
    /**
     * Singleton RequestManager, used both for the signed-in user name and followed state and for
     * issuing the page request.
     */
    private RequestManager subscribeModel;
    private Button subscribeButton;
    /**
     * Null when the intent has no master id extra; requestMaster then sends nothing.
     */
    private String masterId;
    ListView contentList;
    private Intent intent;
    TopAdapter topAdapter;
    ContentAdapter contentAdapter;
    MasterTab topTab;
    MasterTab tabView;
    private StayView stayView;
    private ScrollView scrollView;
    private RelativeLayoutWrapper pageWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_master_page);
        hideActionBar();
        subscribeModel = RequestManager.getInstance();
        intent = getIntent();
        // Read before initViews, because the subscribe label check there needs it.
        masterId = intent.getStringExtra("com.lansarix.playlet.intent.action.extra.master_id");
        initViews();
        // Runs after initViews because it uses pageWrapper, which initViews assigns.
        loadMaster();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds rows of both adapters whenever the activity returns to the foreground, so
        // visible items show current data without a new request.
        if (contentList != null) {
            if (topAdapter != null) {
                topAdapter.notifyDataSetChanged();
            }

            if (contentAdapter != null) {
                contentAdapter.notifyDataSetChanged();
            }
        }
    }

    private void hideActionBar() {
        getActionBar().hide();
    }

    private void bindProfileViews() {
        profileImage = (ImageView) findViewById(R.id.master_profile);
        nameView = (TextView) findViewById(R.id.master_name);
        introView = (TextView) findViewById(R.id.master_intr);
        fansView = (TextView) findViewById(R.id.master_fans);
        videoCountView = (TextView) findViewById(R.id.master_video_count);
        playCountView = (TextView) findViewById(R.id.master_video_play_count);
    }

    private void initViews() {
        pageWrapper = (RelativeLayoutWrapper) this.findViewById(R.id.page_wrapper);
        // The wrapper's reload action reaches this activity through MasterPageClickListener.
        pageWrapper.setOnReloadListener(new MasterPageClickListener(this));

        bindProfileViews();

        backButton = (ImageButton) findViewById(R.id.master_back);
        backButton.setOnClickListener(this);
        subscribeButton = (Button) findViewById(R.id.btn_sub);
        subscribeButton.setOnClickListener(this);

        // A signed-in user who already follows this master gets the subscribed label; a user who
        // does not follow, or no user name at all, gets the plain subscribe label.
        if (!StringUtil.isBlank(subscribeModel.getUserName(this))) {
            if (subscribeModel.isMasterFollowed(masterId)) {
                subscribeButton.setText("已订阅");
            } else {
                subscribeButton.setText("订阅");
            }
        } else {
            subscribeButton.setText("订阅");
        }

        stayView = (StayView) findViewById(R.id.master_content);
        topTab = (MasterTab) findViewById(R.id.top_stay_view);
        tabView = (MasterTab) findViewById(R.id.tab_view);
        topTab.setOnTabClickListener(new MasterTabSelectListener(this));
        tabView.setOnTabClickListener(new MasterTabSwitchListener(this));
        // Both tab bars start on tab 0 so the pinned copy and the in-page copy agree.
        tabView.setSelectedTab(0);
        topTab.setSelectedTab(0);

        contentList = (ListView) findViewById(R.id.content_list);
        // Both adapters start with no items; onItemResult fills them once the request returns.
        topAdapter = new TopAdapter(this, contentList, null, new MovieViewHolderFactory());
        contentAdapter = new ContentAdapter(this, contentList, null, new MovieViewHolderFactory());
        contentList.setAdapter(topAdapter);
        contentList.setOnItemClickListener(this);
        contentList.clearFocus();

        // scrollView must be assigned before adjustListHeight runs, because that method reads it
        // and re-enables scrolling.
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        scrollView.setEnabled(false);
        adjustListHeight(contentList);

        stayView.attachTab(tabView, (ScrollView) findViewById(R.id.scrollview), new StayViewListener(this));

    }

    // Sizes the list to the full height of its items so it can sit inside the ScrollView.
    void adjustListHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {

            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                // A null convertView makes the adapter build a new row for every position, so the
                // cost grows with the item count.
                View listItem = adapter.getView(i, null, listView);
                // Passing 0 for both specs means MeasureSpec.UNSPECIFIED with size 0, so each row
                // reports its natural height rather than a width-constrained one.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            // Example: three rows of 120px with a 2px divider give 360 + 2 × (3 − 1) = 364px, plus
            // 6dp of extra space.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1)
            + DeviceUtil.dpToPx(this, 6.0F);
            listView.setLayoutParams(params);
            scrollView.setEnabled(true);
        }
    }

    final void loadMaster() {
        String name = subscribeModel.getUserName(this);
        // The loading view goes up before the request; only the tag 107 callbacks take it down
        // again.
        pageWrapper.showLoading();
        if (!StringUtil.isBlank(name)) {
            requestMaster(name);
        } else {
            // Without a signed-in user the request still goes out, with an empty user id.
            requestMaster("");
        }
    }

    protected void requestMaster(String userId) {
        // With a blank master id no request is sent, so no callback arrives to replace the loading
        // view.
        if (!StringUtil.isBlank(masterId)) {
            subscribeModel.requestMasterHome(userId, masterId, this);
        }
    }

    private ArrayList<String> createTestData() {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < 60; i++) {
            list.add(new String("test data " + i));
        }
        return list;
    }

    private ArrayList<String> createTestData2() {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < 60; i++) {
            list.add(new String("test data2 " + i));
        }
        return list;
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the stored button fields.
        if (view == backButton) {
            finish();
        } else if (view == subscribeButton) {
            // The follow/unfollow toggle applies only with a user name; without one, subscribe is
            // still called and BaseSubscribeActivity handles it.
            if (!StringUtil.isBlank(subscribeModel.getUserName(this))) {
                if (subscribeModel.isMasterFollowed(masterId)) {
                    unsubscribe(masterId);
                } else {
                    subscribe(masterId, 1);
                }
            } else {
                subscribe(masterId, 1);
            }
        }
    }

    private void showMaster(MasterDetailModel masterDetail) {
        // A null model leaves the header as it was.
        if (masterDetail != null) {
            nameView.setText(masterDetail.getMasterName());
            introView.setText(masterDetail.getMasterIntro());
            // A multi-line intro is left-aligned with 8dp side padding; a single-line intro is
            // centred.
            if (introView.getLineCount() > 1) {
                introView.setGravity(Gravity.LEFT);
                introView.setPadding(DeviceUtil.dpToPx(this, 8.0F), 0,
                        DeviceUtil.dpToPx(this, 8.0F), 0);
            } else {
                introView.setGravity(Gravity.CENTER);
            }
            fansView.setText("粉丝：" + masterDetail.getFansCount());
            videoCountView.setText("视频：" + masterDetail.getMovieCount());
            playCountView.setText("播放：" + masterDetail.getPlayCount());

            float size = PlayletApplication.getAppResources().getDimension(R.dimen.
                    p_master_page_logo_size);
            // The logo uses crop_master_big while loading and on failure, and is cropped to the
            // p_master_page_logo_size dimension.
            Picasso.with(this)
                    .load(masterDetail.getLogoUrl())
                    .placeholder(R.drawable.crop_master_big)
                    .error(R.drawable.crop_master_big)
                    .transform(new CropTransformation(0, 0, size))
                    .into(profileImage);
        }
    }

    @Override
    public void onItemResult(int tag, BaseResponse response, int id) {
        // Only tag 107 is handled; results for any other tag are ignored.
        switch (tag) {
            case 107:
                RecommendResponse home = (RecommendResponse) response;
                showMaster(home.getMaster());
                ArrayList<MovieModel> recNew = home.getRecNew();
                // A null or empty list leaves the matching adapter unchanged.
                if (topAdapter != null && recNew != null && recNew.size() > 0) {
                    ArrayList<Object> newList = new ArrayList<Object>(recNew);
                    topAdapter.updateItems(newList);
                    contentList.setItemChecked(-1, true);
                }

                // The second list goes to contentAdapter, which is not the adapter set on
                // contentList in initViews.
                ArrayList<MovieModel> recHot = home.getRecHot();
                if (contentAdapter != null && recHot != null && recHot.size() > 0) {
                    ArrayList<Object> hotList = new ArrayList<Object>(recHot);
                    contentAdapter.updateItems(hotList);
                }
                // Loading is cleared only after the header and both lists are bound.
                pageWrapper.hideLoading();
                pageWrapper.showContent();
                break;
        }
    }

    @Override
    public void onResult(int tag, int id, int code, String msg) {
        switch (tag) {
            case 107:
                pageWrapper.hideLoading();
                // The error view shows the failure code with the load_failed_hint text; msg is not
                // used.
                pageWrapper.showError(code, getString(R.string.load_failed_hint));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header view, so position indexes the adapter directly; each item must be
        // a MovieModel.
        MovieModel item = (MovieModel) parent.getAdapter().getItem(position);
        Intent intent = new Intent();
        intent.putExtra("com.lansarix.playlet.intent.action.extra.movie_id", item.getId());
        intent.setClass(this, VideoDetailActivity.class);
        startActivity(intent);

    }


    /**
     * Inner class, so it can reach the activity's contentList, scrollView and adjustListHeight.
     */
    class TopAdapter extends MultiTypeListAdapter {
        public TopAdapter(Context context, AbsListView listView, List<Object> objects, ItemTypeFactory typeFactory) {
            super(context, listView, objects, typeFactory);
        }

        public void updateItems(List<Object> list) {
            // Items are appended after any existing ones, so a repeated result adds rows rather
            // than replacing them.
            super.addItems(list, ADD_TO_END);
            this.notifyDataSetChanged();
            // The list's fixed height must be recomputed after new rows arrive, otherwise the
            // extra rows would be cut off inside the ScrollView.
            adjustListHeight(contentList);
            scrollView.smoothScrollTo(0, 0);
        }

        @Override
        protected void onBindItem(ItemViewType holder, int position, Object item) {
            super.onBindItem(holder, position, item);
        }
    }

    class ContentAdapter extends MultiTypeListAdapter {
        public ContentAdapter(Context context, AbsListView listView, List<Object> objects, ItemTypeFactory typeFactory) {
            super(context, listView, objects, typeFactory);
        }

        /**
         * Appends and refreshes only; unlike TopAdapter it does not resize the list or scroll.
         */
        public void updateItems(List<Object> list) {
            super.addItems(list, ADD_TO_END);
            this.notifyDataSetChanged();
        }

        @Override
        protected void onBindItem(ItemViewType holder, int position, Object item) {
            super.onBindItem(holder, position, item);
        }
    }

    @Override
    protected void onSubscribed(String masterId) {
        subscribeButton.setText("已订阅");
    }

    @Override
    protected void onSubscribeFailed(int statusCode) {
        // A failure with status -900 still shows the subscribed label; any other status leaves the
        // label as it was.
        if (statusCode == -900) {
        	subscribeButton.setText("已订阅");
        }
    }

    @Override
    protected void onUnsubscribed(String masterId) {
        subscribeButton.setText("订阅");
    }

    @Override
    protected void onUnsubscribeFailed(int statusCode) {

    }


}

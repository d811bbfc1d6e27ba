/*
 * Lists the master ranking page by page through RequestManager, with this activity as the
 * callback. loadData asks for page number page; onItemResult appends the channels, updates the
 * footer and advances page, while onResult leaves page unchanged, so the next load asks for the
 * same page again. page 0 means no page has arrived yet: only then does loadData show the
 * full-screen loading view and a failure show the failed view, while later pages use the footer
 * instead.
 */
package com.lansarix.playlet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansarix.playlet.R;
import com.lansarix.playlet.adapter.MultiTypeListAdapter;
import com.lansarix.playlet.net.api.model.MasterModel;
import com.lansarix.playlet.net.response.BaseResponse;
import com.lansarix.playlet.net.response.ChannelListResponse;
import com.lansarix.playlet.ui.model.RequestManager;
import com.lansarix.playlet.util.StringUtil;
import com.lansarix.playlet.widget.FrameLayoutWrapper;

import java.util.ArrayList;

/**
 * The master ranking (tag 113, flag 1): masters by play count, each with up to three of their
 * movies, ten a page, the next page loaded when the footer comes into view. A row or logo opens
 * the master page, a movie its detail, the button subscribes. A failed first page shows the failed
 * view; a tap on it loads again.
 */
public class MasterRankingListActivity extends BaseSubscribeActivity implements MasterListHost, LoadCallback, AdapterView.OnItemClickListener {

    /**
     * hasMore comes from the last page's reply; loading is true from each loadData until either
     * callback runs.
     */
    boolean hasMore = false;
    boolean loading = false;
    View footerView;
    TextView footerMore;
    ProgressBar footerProgress;
    /**
     * The count of pages received so far and the number of the next page to request: after two
     * good pages it is 2.
     */
    private int page = 0;
    private RequestManager dataManager;
    private FrameLayoutWrapper wrapper;
    private MultiTypeListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_rank_list);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        dataManager = RequestManager.getInstance();
        wrapper = (FrameLayoutWrapper) findViewById(R.id.rank_wrapper);
        wrapper.setReloadListener(new RankingRetryClickListener(this));
        ListView listView = (ListView) findViewById(R.id.rank_list);
        // The footer holds the load-more text and the progress bar; being a list row, it can also
        // receive item clicks.
        footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        listView.addFooterView(footerView);
        footerMore = (TextView) footerView.findViewById(R.id.listview_foot_more);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
        MasterViewFactory factory = new MasterViewFactory();
        factory.setHost(this);
        adapter = new MultiTypeListAdapter(this, listView, null, factory);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        adapter.setOnScrollListener(new RankingScrollListener(this));
        loadData();
    }

    void loadData() {
        if (page == 0) {
            wrapper.hideFailed();
            wrapper.showLoading();
        }
        String user = dataManager.getUserName(this);
        // A blank user name is sent as an empty string; 1 is the ranking flag and 10 the page
        // size.
        dataManager.requestMasterRanking(StringUtil.isBlank(user) ? "" : user, 1, page, 10, this);
        loading = true;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean isSubscribed(String masterId) {
        return dataManager.isMasterFollowed(masterId);
    }

    @Override
    public void subscribe(String masterId, int fromWhichButton) {
        super.subscribe(masterId, fromWhichButton);
    }

    @Override
    public void onItemResult(int tag, BaseResponse result, int id) {
        ChannelListResponse response = (ChannelListResponse) result;
        // A reply without a channel list adds no rows but still counts as a page, so page advances
        // and the footer updates.
        if (response.getChannels() != null) {
            adapter.addItems(new ArrayList<Object>(response.getChannels()), MultiTypeListAdapter.ADD_TO_END);
            adapter.notifyDataSetChanged();
        }
        hasMore = response.hasMore();
        footerProgress.setVisibility(View.GONE);
        // The footer tells whether the reply reported more pages.
        footerMore.setText(hasMore ? R.string.load_more : R.string.load_full);
        page++;
        loading = false;
        wrapper.hideLoading();
    }

    @Override
    public void onResult(int tag, int id, int code, String msg) {
        loading = false;
        footerProgress.setVisibility(View.GONE);
        footerMore.setText(R.string.load_more);
        // Only a failed first page replaces the list with the failed view; a later failure keeps
        // the rows and resets the footer for another try.
        if (page == 0) {
            wrapper.hideLoading();
            wrapper.showFailed(code, getString(R.string.load_failed_hint));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer was added without data, so a tap on it yields null here and is ignored.
        MasterModel master = (MasterModel) parent.getAdapter().getItem(position);
        if (master != null) {
            Intent intent = new Intent(this, MasterPageNewActivity.class);
            intent.putExtra("com.lansarix.playlet.intent.action.extra.master_id", master.getMasterId());
            startActivity(intent);
        }
    }

    @Override
    protected void onSubscribed(String masterId) {
        // Redraws the rows so that each button reads isSubscribed again after a subscribe.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSubscribeFailed(int statusCode) {
    }

    @Override
    protected void onUnsubscribed(String masterId) {
    }

    @Override
    protected void onUnsubscribeFailed(int statusCode) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with loadData, which hands this activity to RequestManager as the callback.
        dataManager.unregisterCallback(this);
    }
}

/*
 * Shows the movie ranking in pages of ten inside a FrameLayoutWrapper that can show a loading or
 * failed state over the list. loadData passes the user and the current page to requestPage.
 * requestPage records whether RequestManager actually sent the request and, for the first page
 * only, switches the wrapper between its loading and failed states. onItemResult appends rows,
 * updates the footer and advances page. onResult resets the footer and shows the failed view only
 * while no page has loaded. Subscription callbacks come from BaseSubscribeActivity, and a
 * successful subscribe redraws the rows.
 */
package com.lansarix.playlet.ui;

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
import com.lansarix.playlet.net.api.model.MovieModel;
import com.lansarix.playlet.net.response.BaseResponse;
import com.lansarix.playlet.net.response.MovieRankingResponse;
import com.lansarix.playlet.ui.model.RequestManager;
import com.lansarix.playlet.util.StringUtil;
import com.lansarix.playlet.widget.FrameLayoutWrapper;

import java.util.ArrayList;

/**
 * The movie ranking (tag 102): the most played movies, ten a page, the next page loaded when the
 * footer comes into view. A row opens the detail, its logo the master page, and its button
 * subscribes to the master. A failed first page shows the failed view; a tap on it loads again.
 */
public class MovieRankingListActivity extends BaseSubscribeActivity implements LoadCallback, AdapterView.OnItemClickListener {

    /**
     * page is the next index to ask for and is raised only in onItemResult; hasMore copies the
     * last response's flag.
     */
    RequestManager dataManager;
    int page = 0;
    boolean hasMore = false;
    boolean loading = false;
    View footerView;
    TextView footerMoreText;
    ProgressBar footerProgress;
    private FrameLayoutWrapper wrapper;
    private MultiTypeListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_rank_list);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        dataManager = RequestManager.getInstance();
        wrapper = (FrameLayoutWrapper) findViewById(R.id.rank_wrapper);
        wrapper.setReloadListener(new MovieRankingLoadListener(this));
        ListView listView = (ListView) findViewById(R.id.rank_list);
        footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        listView.addFooterView(footerView);
        footerMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
        MovieRankingAdapterDelegate delegate = new MovieRankingAdapterDelegate();
        delegate.setActivity(this);
        adapter = new MultiTypeListAdapter(this, listView, null, delegate);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        adapter.setOnScrollListener(new MovieRankingScrollListener(this));
        loadData();
    }

    void loadData() {
        String user = dataManager.getUserName(this);
        // Ten rows per page and an empty date; a blank user name is sent as the empty string.
        requestPage(StringUtil.isBlank(user) ? "" : user, page, 10, "");
    }

    /** RequestManager sends nothing while another of its requests is in flight (-1): a tap or the next scroll tries again. */
    void requestPage(String user, int page, int size, String date) {
        // On -1, loading stays false, so nothing waits on a request that was never sent.
        loading = dataManager.requestMovieRanking(user, page, size, date, this) != -1;
        // Only the first page drives the wrapper; later pages report through the footer alone. For
        // example, a -1 at page 0 shows the failed view at once with code 0, and no callback
        // follows.
        if (page == 0) {
            wrapper.hideFailed();
            if (loading) {
                wrapper.showLoading();
            } else {
                wrapper.showFailed(0, getString(R.string.load_failed_hint));
            }
        }
    }

    /**
     * Answers from RequestManager.isMasterFollowed for the given master id.
     */
    boolean isSubscribed(String masterId) {
        return dataManager.isMasterFollowed(masterId);
    }

    @Override
    public void onItemResult(int tag, BaseResponse result, int id) {
        // The tag is not checked; every result here is cast to MovieRankingResponse.
        MovieRankingResponse response = (MovieRankingResponse) result;
        // An empty but non-null list still calls addItems and notifyDataSetChanged; a null list
        // skips both.
        if (response.getMovies() != null) {
            adapter.addItems(new ArrayList<Object>(response.getMovies()), MultiTypeListAdapter.ADD_TO_END);
            adapter.notifyDataSetChanged();
        }
        hasMore = response.hasMore();
        footerProgress.setVisibility(View.GONE);
        footerMoreText.setText(hasMore ? R.string.load_more : R.string.load_full);
        page++;
        loading = false;
        // Hiding the loading view on every result covers the first page; for later pages the
        // wrapper was never put into loading.
        wrapper.hideLoading();
    }

    @Override
    public void onResult(int tag, int id, int code, String msg) {
        loading = false;
        footerProgress.setVisibility(View.GONE);
        footerMoreText.setText(R.string.load_more);
        // A page still at 0 means no page has arrived, so the wrapper shows the failed view with
        // the response code. Later failures leave the rows visible and only reset the footer.
        if (page == 0) {
            wrapper.hideLoading();
            wrapper.showFailed(code, getString(R.string.load_failed_hint));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer position gives null; the cast lets null through and the null check then stops
        // it.
        MovieModel movie = (MovieModel) parent.getAdapter().getItem(position);
        if (movie != null) {
            Intent intent = new Intent(this, VideoDetailActivity.class);
            intent.putExtra("com.lansarix.playlet.intent.action.extra.movie_id", movie.getId());
            startActivity(intent);
        }
    }

    @Override
    protected void onSubscribed(String masterId) {
        // Redraws the rows after a successful subscribe; the other three subscription callbacks
        // leave the list as it is.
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
        // Drops this activity from RequestManager's callbacks once it is destroyed.
        dataManager.unregisterCallback(this);
    }
}

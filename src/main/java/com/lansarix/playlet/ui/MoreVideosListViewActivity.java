/*
 * Lists either a series' videos or a master's videos, ten at a time, choosing the source once in
 * onCreate from the extras. seriesMode decides which RequestManager call loadData makes and which
 * tag the result is expected to carry. flag is passed to the master request and also decides
 * whether the delegate shows rank badges. Results arrive in onItemResult, which appends rows, sets
 * the footer from hasMore and moves page on. onResult only resets the footer, so the same page can
 * be asked for again. A tap on a row opens VideoDetailActivity with the movie's id.
 */
package com.lansarix.playlet.ui;

import android.app.ActionBar;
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
import com.lansarix.playlet.net.response.SeriesMoviesResponse;
import com.lansarix.playlet.net.response.PagedMovieResponse;
import com.lansarix.playlet.ui.model.RequestManager;
import com.lansarix.playlet.util.StringUtil;

import java.util.ArrayList;

/**
 * Paged videos of one series (tag_115_flag with series_id and series_name, tag 115), or of one
 * master (tag_116_flag 1 ranked or 2 newest, with master_id, tag 116). The next page loads when
 * the footer row comes into view; a row opens the video's detail page.
 */
public class MoreVideosListViewActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, LoadCallback {

    private static final int PAGE_SIZE = 10;

    private RequestManager dataRepository;
    private MultiTypeListAdapter adapter;
    /**
     * Fixed for the activity's life: true means series_id is used, false means master_id and flag
     * are used.
     */
    private boolean seriesMode;
    private String seriesId;
    private String masterId;
    /**
     * Defaults to 0 when the extra is absent. It is sent unchanged to requestMasterVideos, and
     * only the value 1 turns on rank badges.
     */
    private int flag;
    /**
     * Next page index, starting at 0; onItemResult raises it after every result, whatever the tag.
     */
    private int page = 0;

    boolean hasMore = false;
    boolean loading = false;
    View footerView;
    TextView footerMore;
    ProgressBar footerProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list);
        dataRepository = RequestManager.getInstance();
        Intent intent = getIntent();
        // A missing extra means false, so an intent with only master_id and tag_116_flag opens
        // master mode.
        seriesMode = intent.getBooleanExtra("com.lansarix.playlet.intent.action.extra.tag_115_flag", false);
        // Both ids are read in either mode; the one the mode does not use is ignored.
        seriesId = intent.getStringExtra("com.lansarix.playlet.intent.action.extra.series_id");
        masterId = intent.getStringExtra("com.lansarix.playlet.intent.action.extra.master_id");
        flag = intent.getIntExtra("com.lansarix.playlet.intent.action.extra.tag_116_flag", 0);

        ActionBar bar = getActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        // In master mode the title is left as the activity's default.
        if (seriesMode) {
            bar.setTitle(intent.getStringExtra("com.lansarix.playlet.intent.action.extra.series_name"));
        }

        ListView listView = (ListView) findViewById(R.id.list);
        footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        listView.addFooterView(footerView);
        footerMore = (TextView) footerView.findViewById(R.id.listview_foot_more);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);

        MoreVideosAdapterDelegate delegate = new MoreVideosAdapterDelegate();
        delegate.setActivity(this);
        // Place badges fit only the ranked list; a series' rows all name the same album.
        delegate.setShowRank(!seriesMode && flag == 1);
        // Album names show in both master lists but not in a series.
        delegate.setShowAlbum(!seriesMode);
        adapter = new MultiTypeListAdapter(this, listView, null, delegate);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        adapter.setOnScrollListener(new MoreVideosScrollListener(this));
        // Starts with page 0 of the chosen source.
        loadData();
    }

    void loadData() {
        String user = dataRepository.getUserName(this);
        if (StringUtil.isBlank(user)) {
            user = "";
        }
        loading = true;
        if (seriesMode) {
            dataRepository.requestSeriesVideos(user, seriesId, page, PAGE_SIZE, this);
        } else {
            // flag goes through as is, and the fifth argument is always empty here.
            dataRepository.requestMasterVideos(user, masterId, flag, "", page, PAGE_SIZE, this);
        }
    }

    @Override
    public void onItemResult(int tag, BaseResponse response, int id) {
        // Stays null for any tag other than 115 or 116. The list then gets no rows, while the
        // footer and page still update using the previous hasMore.
        ArrayList<MovieModel> movies = null;
        if (tag == 115) {
            movies = ((SeriesMoviesResponse) response).getMovies();
            hasMore = ((SeriesMoviesResponse) response).hasMore();
        } else if (tag == 116) {
            movies = ((PagedMovieResponse) response).getMovies();
            hasMore = ((PagedMovieResponse) response).hasMore();
        }
        // An empty page adds no rows; hasMore alone decides whether the footer still offers more.
        if (movies != null && movies.size() > 0) {
            adapter.addItems(new ArrayList<Object>(movies), MultiTypeListAdapter.ADD_TO_END);
            adapter.notifyDataSetChanged();
        }
        footerProgress.setVisibility(View.GONE);
        // Once a response says there is no more, the footer reads load_full until a later result
        // says otherwise.
        footerMore.setText(hasMore ? R.string.load_more : R.string.load_full);
        page++;
        loading = false;
    }

    @Override
    public void onResult(int tag, int id, int code, String msg) {
        // A failed page leaves the footer ready to ask for it again.
        footerProgress.setVisibility(View.GONE);
        // page is not changed here, so the next loadData asks for the same page again.
        footerMore.setText(R.string.load_more);
        loading = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer row has no item.
        Object item = parent.getAdapter().getItem(position);
        // A tap on the footer gives null, which fails instanceof and opens nothing.
        if (item instanceof MovieModel) {
            Intent intent = new Intent(this, VideoDetailActivity.class);
            // VideoDetailActivity receives only the movie id.
            intent.putExtra("com.lansarix.playlet.intent.action.extra.movie_id", ((MovieModel) item).getId());
            startActivity(intent);
        }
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
        // Removes this activity from RequestManager's callbacks once it is destroyed.
        dataRepository.unregisterCallback(this);
    }
}

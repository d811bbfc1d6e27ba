/*
 * Shows one master's series as a list that grows ten rows at a time. onCreate builds the list with
 * a footer row and starts the first request through the shared RequestManager. loadData asks for
 * the current page. The answer comes back either through onItemResult, which appends rows, updates
 * the footer text and advances page, or through onResult, which only resets the footer. loading
 * brackets each request, and hasMore keeps the last page's flag. A tap on a row starts
 * MoreVideosListViewActivity in series mode.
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
import com.lansarix.playlet.net.api.model.SeriesModel;
import com.lansarix.playlet.net.response.BaseResponse;
import com.lansarix.playlet.net.response.SeriesListResponse;
import com.lansarix.playlet.ui.model.RequestManager;
import com.lansarix.playlet.util.StringUtil;

import java.util.ArrayList;

/**
 * Paged series of one master (master_id, tag 119). The next page loads when the footer row comes
 * into view; a row opens the series' videos in MoreVideosListViewActivity.
 */
public class MoreSeriesListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, LoadCallback {

    /**
     * Rows asked for per request; with page 2 the request covers the third block of ten.
     */
    private static final int PAGE_SIZE = 10;

    private RequestManager dataRepository;
    private MultiTypeListAdapter adapter;
    private String masterId;
    /**
     * Index of the next page to request. It starts at 0 and is raised only after a tag 119 result,
     * so a failed request is asked for again with the same index.
     */
    private int page = 0;

    /**
     * hasMore is the last response's own flag; loading is true from loadData until either callback
     * runs. Both are package-visible, not private.
     */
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
        // Read once. getStringExtra gives null when the extra is absent, and the value goes to
        // every page request as is.
        masterId = getIntent().getStringExtra("com.lansarix.playlet.intent.action.extra.master_id");
        getActionBar().setDisplayHomeAsUpEnabled(true);

        ListView listView = (ListView) findViewById(R.id.list);
        // The footer holds the load-more text and a progress bar. It is added before setAdapter,
        // which ListView requires on older Android versions.
        footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        listView.addFooterView(footerView);
        footerMore = (TextView) footerView.findViewById(R.id.listview_foot_more);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);

        MoreSeriesAdapterDelegate delegate = new MoreSeriesAdapterDelegate();
        delegate.setActivity(this);
        adapter = new MultiTypeListAdapter(this, listView, null, delegate);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        adapter.setOnScrollListener(new MoreSeriesScrollListener(this));
        // First request, with page still 0.
        loadData();
    }

    void loadData() {
        String user = dataRepository.getUserName(this);
        // A blank user name is sent as the empty string.
        if (StringUtil.isBlank(user)) {
            user = "";
        }
        // Set before sending; only the two callbacks clear it.
        loading = true;
        dataRepository.requestMasterSeries(user, masterId, page, PAGE_SIZE, this);
    }

    @Override
    public void onItemResult(int tag, BaseResponse response, int id) {
        if (tag == 119) {
            SeriesListResponse seriesResponse = (SeriesListResponse) response;
            ArrayList<SeriesModel> series = seriesResponse.getSeriesList();
            // An empty or missing list adds nothing, but hasMore, the footer and page are still
            // updated.
            if (series != null && series.size() > 0) {
                adapter.addItems(new ArrayList<Object>(series), MultiTypeListAdapter.ADD_TO_END);
                adapter.notifyDataSetChanged();
            }
            hasMore = seriesResponse.hasMore();
            footerProgress.setVisibility(View.GONE);
            footerMore.setText(hasMore ? R.string.load_more : R.string.load_full);
            page++;
        }
        // Cleared for any tag, though only tag 119 changes rows, footer or page.
        loading = false;
    }

    @Override
    public void onResult(int tag, int id, int code, String msg) {
        // A failed page leaves the footer ready to ask for it again.
        footerProgress.setVisibility(View.GONE);
        // page is left as is, so the next loadData repeats the same index.
        footerMore.setText(R.string.load_more);
        loading = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer row has no item.
        Object item = parent.getAdapter().getItem(position);
        // instanceof is false for null, so a tap on the footer starts nothing.
        if (item instanceof SeriesModel) {
            SeriesModel series = (SeriesModel) item;
            Intent intent = new Intent(this, MoreVideosListViewActivity.class);
            // The flag puts the next activity in series mode; it reads series_id for its requests
            // and series_name as its title.
            intent.putExtra("com.lansarix.playlet.intent.action.extra.tag_115_flag", true);
            intent.putExtra("com.lansarix.playlet.intent.action.extra.series_id", series.getId());
            intent.putExtra("com.lansarix.playlet.intent.action.extra.series_name", series.getName());
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The action bar's up arrow just closes this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Takes this activity off the shared RequestManager's callbacks once it is destroyed.
        dataRepository.unregisterCallback(this);
    }
}

/*
 * Shows a master's page entirely inside a ListView header: the list's own adapter is an empty
 * ArrayAdapter, so the inflated header holds all content and the list only provides scrolling.
 * onCreate inflates and attaches the header, binds its views, then requests the page through
 * RequestManager. A tag 114 result fills the profile and three sections (series, rank, new). Each
 * section shows up to three fixed item frames plus a "more" row that opens a full list activity. A
 * failure switches the RelativeLayoutWrapper to its error view, and the subscribe label follows
 * the same followed-state rule and BaseSubscribeActivity callbacks as the older master page.
 */
package com.lansarix.playlet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lansarix.playlet.R;
import com.lansarix.playlet.net.response.BaseResponse;
import com.lansarix.playlet.net.response.HomeResponse;
import com.lansarix.playlet.net.api.model.MasterDetailModel;
import com.lansarix.playlet.net.api.model.MovieModel;
import com.lansarix.playlet.net.api.model.SeriesModel;
import com.lansarix.playlet.ui.model.RequestManager;
import com.lansarix.playlet.util.DeviceUtil;
import com.lansarix.playlet.util.StringUtil;
import com.lansarix.playlet.widget.CropTransformation;
import com.lansarix.playlet.widget.PlayletApplication;
import com.lansarix.playlet.widget.RelativeLayoutWrapper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MasterPageNewActivity extends BaseSubscribeActivity implements View.OnClickListener,
        LoadCallback {
    private ImageView profileImage;
    private TextView nameView;
    private TextView introView;
    private TextView fansView;
    private TextView videoCountView;
    private TextView playCountView;
    private ImageButton backButton;
    private RequestManager subscribeModel;
    private Button subscribeButton;
    private String masterId;
    private ListView listView;
    private Intent intent;
    private RelativeLayoutWrapper pageWrapper;
    /**
     * Parent of every bound view; it must be inflated before initViews, since all lookups go
     * through it.
     */
    private View headerView;

    /**
     * Each section keeps three reusable item frames and a "more" row; showSeries, showRankVideos
     * and showNewVideos decide which of them are visible.
     */
    private LinearLayout seriesLayout;
    private FrameLayout seriesItem1;
    private FrameLayout seriesItem2;
    private FrameLayout seriesItem3;
    private LinearLayout moreSeriesView;

    private LinearLayout rankLayout;
    private FrameLayout rankItem1;
    private FrameLayout rankItem2;
    private FrameLayout rankItem3;
    private LinearLayout moreRankView;

    private LinearLayout newLayout;
    private FrameLayout newItem1;
    private FrameLayout newItem2;
    private FrameLayout newItem3;
    private LinearLayout moreNewView;
    /**
     * Set to false here; no method in this class reads or changes it.
     */
    private boolean loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list);
        hideActionBar();
        subscribeModel = RequestManager.getInstance();
        intent = getIntent();
        masterId = intent.getStringExtra("com.lansarix.playlet.intent.action.extra.master_id");
        listView = (ListView) findViewById(R.id.list);
        // Inflating with a null parent drops the root's layout_* attributes, so the ListView
        // supplies the header's layout params.
        headerView = getLayoutInflater().inflate(R.layout.layout_master_page_new, null);
        // Passing false for isSelectable keeps the header from reacting to list item clicks.
        listView.addHeaderView(headerView, null, false);
        // The header is added before setAdapter, which older Android versions require. The empty
        // adapter adds no rows below the header.
        listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1));
        initViews();
        loadMaster();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void hideActionBar() {
        getActionBar().hide();
    }

    private void bindProfileViews() {
        // Looked up on headerView because the header is not yet inside the activity's view
        // hierarchy during onCreate, so Activity.findViewById would not reach it.
        profileImage = (ImageView) headerView.findViewById(R.id.master_profile);
        nameView = (TextView) headerView.findViewById(R.id.master_name);
        introView = (TextView) headerView.findViewById(R.id.master_intr);
        fansView = (TextView) headerView.findViewById(R.id.master_fans);
        videoCountView = (TextView) headerView.findViewById(R.id.master_video_count);
        playCountView = (TextView) headerView.findViewById(R.id.master_video_play_count);
    }

    private void bindSeriesViews() {
        seriesLayout = (LinearLayout) headerView.findViewById(R.id.rec_series);
        seriesItem1 = (FrameLayout) seriesLayout.findViewById(R.id.rec_series_1);
        seriesItem2 = (FrameLayout) seriesLayout.findViewById(R.id.rec_series_2);
        seriesItem3 = (FrameLayout) seriesLayout.findViewById(R.id.rec_series_3);
        moreSeriesView = (LinearLayout) seriesLayout.findViewById(R.id.more_series);
        // The more rows are told apart in onClick by identity, so these fields must hold the same
        // instances that receive the listener.
        moreSeriesView.setOnClickListener(this);
    }

    private void bindRankViews() {
        rankLayout = (LinearLayout) headerView.findViewById(R.id.rec_rank);
        rankItem1 = (FrameLayout) rankLayout.findViewById(R.id.rec_rank_1);
        rankItem2 = (FrameLayout) rankLayout.findViewById(R.id.rec_rank_2);
        rankItem3 = (FrameLayout) rankLayout.findViewById(R.id.rec_rank_3);
        moreRankView = (LinearLayout) rankLayout.findViewById(R.id.more_rank);
        moreRankView.setOnClickListener(this);
    }

    private void bindNewViews() {
        newLayout = (LinearLayout) headerView.findViewById(R.id.rec_new);
        newItem1 = (FrameLayout) newLayout.findViewById(R.id.rec_new_1);
        newItem2 = (FrameLayout) newLayout.findViewById(R.id.rec_new_2);
        newItem3 = (FrameLayout) newLayout.findViewById(R.id.rec_new_3);
        moreNewView = (LinearLayout) newLayout.findViewById(R.id.more_new);
        moreNewView.setOnClickListener(this);
    }

    private void initViews() {
        pageWrapper = (RelativeLayoutWrapper) this.findViewById(R.id.page_wrapper);
        // The wrapper's reload action reaches this activity through MasterPageNewClickListener.
        pageWrapper.setOnReloadListener(new MasterPageNewClickListener(this));

        bindProfileViews();
        bindSeriesViews();
        bindRankViews();
        bindNewViews();

        backButton = (ImageButton) headerView.findViewById(R.id.master_back);
        backButton.setOnClickListener(this);
        subscribeButton = (Button) headerView.findViewById(R.id.btn_sub);
        subscribeButton.setOnClickListener(this);

        // A signed-in user who already follows the master sees the subscribed label; no user name,
        // or not following, shows the plain subscribe label.
        if (!StringUtil.isBlank(subscribeModel.getUserName(this))) {
            if (subscribeModel.isMasterFollowed(masterId)) {
                subscribeButton.setText("已订阅");
            } else {
                subscribeButton.setText("订阅");
            }
        } else {
            subscribeButton.setText("订阅");
        }
    }

    final void loadMaster() {
        String name = subscribeModel.getUserName(this);
        // The loading view stays up until a tag 114 callback hides it.
        pageWrapper.showLoading();
        if (!StringUtil.isBlank(name)) {
            requestMaster(name);
        } else {
            // Without a signed-in user the page is still requested, with an empty user id.
            requestMaster("");
        }
    }

    protected void requestMaster(String userId) {
        // A blank master id sends no request, so no callback ever replaces the loading view.
        if (!StringUtil.isBlank(masterId)) {
            subscribeModel.requestMasterPage(userId, masterId, this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        } else if (view == subscribeButton) {
            // The follow/unfollow toggle needs a user name; without one, subscribe is still called
            // and BaseSubscribeActivity handles it.
            if (!StringUtil.isBlank(subscribeModel.getUserName(this))) {
                if (subscribeModel.isMasterFollowed(masterId)) {
                    unsubscribe(masterId);
                } else {
                    subscribe(masterId, 1);
                }
            } else {
                subscribe(masterId, 1);
            }
        } else if (view == moreSeriesView) {
            // The series list receives the master id as the only extra.
            Intent intent = new Intent(this, MoreSeriesListActivity.class);
            intent.putExtra("com.lansarix.playlet.intent.action.extra.master_id", masterId);
            startActivity(intent);
        } else if (view == moreRankView) {
            // Both video-list paths open the same activity and tell the lists apart by
            // tag_116_flag: 1 from the rank section and 2 from the new section. They do this only
            // when the master id is not blank.
            if (!StringUtil.isBlank(masterId)) {
                Intent intent = new Intent(this, MoreVideosListViewActivity.class);
                intent.putExtra("com.lansarix.playlet.intent.action.extra.tag_116_flag", 1);
                intent.putExtra("com.lansarix.playlet.intent.action.extra.master_id", masterId);
                startActivity(intent);
            }
        } else if (view == moreNewView) {
            if (!StringUtil.isBlank(masterId)) {
                Intent intent = new Intent(this, MoreVideosListViewActivity.class);
                intent.putExtra("com.lansarix.playlet.intent.action.extra.tag_116_flag", 2);
                intent.putExtra("com.lansarix.playlet.intent.action.extra.master_id", masterId);
                startActivity(intent);
            }
        }
    }

    private void showMaster(MasterDetailModel masterDetail) {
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

    /**
     * Example: two series show frames 1 and 2, hide frame 3 and the more row, and mark frame 2 as
     * last so its divider is hidden. Five series show the first three frames, all with dividers,
     * plus the more row, and ignore the rest. Null or empty hides the whole section.
     */
    private void showSeries(ArrayList<SeriesModel> series) {
        if (series != null && series.size() > 0) {
            seriesLayout.setVisibility(View.VISIBLE);
            int size = series.size();
            if (size < 3) {
                moreSeriesView.setVisibility(View.GONE);
                if (size == 1) {
                    seriesItem1.setVisibility(View.VISIBLE);
                    seriesItem2.setVisibility(View.GONE);
                    seriesItem3.setVisibility(View.GONE);
                    bindSeriesItem(series.get(0), seriesItem1, true);
                } else if (size == 2) {
                    seriesItem1.setVisibility(View.VISIBLE);
                    seriesItem2.setVisibility(View.VISIBLE);
                    seriesItem3.setVisibility(View.GONE);

                    bindSeriesItem(series.get(0), seriesItem1, false);
                    bindSeriesItem(series.get(1), seriesItem2, true);
                }
            } else {
                moreSeriesView.setVisibility(View.VISIBLE);
                if (size >= 3) {
                    seriesItem1.setVisibility(View.VISIBLE);
                    seriesItem2.setVisibility(View.VISIBLE);
                    seriesItem3.setVisibility(View.VISIBLE);

                    bindSeriesItem(series.get(0), seriesItem1, false);
                    bindSeriesItem(series.get(1), seriesItem2, false);
                    bindSeriesItem(series.get(2), seriesItem3, false);
                }
            }
        } else {
            seriesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same layout rules as showSeries, but for movies. showRank is false here, so each rank icon
     * is hidden and the rank numbers passed along have no visible effect.
     */
    private void showNewVideos(ArrayList<MovieModel> movies) {
        if (movies != null && movies.size() > 0) {
            newLayout.setVisibility(View.VISIBLE);
            int size = movies.size();
            if (size < 3) {
                moreNewView.setVisibility(View.GONE);
                if (size == 1) {
                    newItem1.setVisibility(View.VISIBLE);
                    newItem2.setVisibility(View.GONE);
                    newItem3.setVisibility(View.GONE);
                    bindVideoItem(movies.get(0), newItem1, false, 1, true);
                } else if (size == 2) {
                    newItem1.setVisibility(View.VISIBLE);
                    newItem2.setVisibility(View.VISIBLE);
                    newItem3.setVisibility(View.GONE);

                    bindVideoItem(movies.get(0), newItem1, false, 1, false);
                    bindVideoItem(movies.get(1), newItem2, false, 2, true);
                }
            } else {
                moreNewView.setVisibility(View.VISIBLE);
                if (size >= 3) {
                    newItem1.setVisibility(View.VISIBLE);
                    newItem2.setVisibility(View.VISIBLE);
                    newItem3.setVisibility(View.VISIBLE);

                    bindVideoItem(movies.get(0), newItem1, false, 1, false);
                    bindVideoItem(movies.get(1), newItem2, false, 2, false);
                    bindVideoItem(movies.get(2), newItem3, false, 3, false);
                }
            }
        } else {
            newLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Like showNewVideos, but with showRank true, so the first three frames carry rank badges 1, 2
     * and 3; one or two movies hide the more row.
     */
    private void showRankVideos(ArrayList<MovieModel> movies) {
        if (movies != null && movies.size() > 0) {
            rankLayout.setVisibility(View.VISIBLE);
            int size = movies.size();
            if (size < 3) {
                moreRankView.setVisibility(View.GONE);
                if (size == 1) {
                    rankItem1.setVisibility(View.VISIBLE);
                    rankItem2.setVisibility(View.GONE);
                    rankItem3.setVisibility(View.GONE);
                    bindVideoItem(movies.get(0), rankItem1, true, 1, true);
                } else if (size == 2) {
                    rankItem1.setVisibility(View.VISIBLE);
                    rankItem2.setVisibility(View.VISIBLE);
                    rankItem3.setVisibility(View.GONE);

                    bindVideoItem(movies.get(0), rankItem1, true, 1, false);
                    bindVideoItem(movies.get(1), rankItem2, true, 2, true);
                }
            } else {
                rankLayout.setVisibility(View.VISIBLE);
                if (size >= 3) {
                    rankItem1.setVisibility(View.VISIBLE);
                    rankItem2.setVisibility(View.VISIBLE);
                    rankItem3.setVisibility(View.VISIBLE);

                    bindVideoItem(movies.get(0), rankItem1, true, 1, false);
                    bindVideoItem(movies.get(1), rankItem2, true, 2, false);
                    bindVideoItem(movies.get(2), rankItem3, true, 3, false);
                }
            }
        } else {
            rankLayout.setVisibility(View.GONE);
        }
    }

    private void bindSeriesItem(SeriesModel series, FrameLayout layout, boolean isLast) {
        // The shot image loads only for a non-blank URL; otherwise the frame keeps whatever the
        // image view already showed.
        ImageView shotHolder = (ImageView) layout.findViewById(R.id.movie_shot);
        String shotUrl = series.getShotcutUrl();
        if (!StringUtil.isBlank(shotUrl)) {
            Picasso.with(this).load(shotUrl).
                    placeholder(R.drawable.ic_shot_default).error(R.drawable.ic_shot_default).into(shotHolder);
        }

        // The rank slot shows the series icon, falling back to the first-rank badge if that load
        // fails.
        ImageView rank = (ImageView) layout.findViewById(R.id.iv_rank);
        Picasso.with(this).load(R.drawable.ic_series).
                error(R.drawable.ic_detail_rank_no1).into(rank);

        TextView duration = (TextView) layout.findViewById(R.id.movie_duration);
        // Series have no duration, and the from_series text is reused to show the series' video
        // count.
        duration.setVisibility(View.GONE);
        TextView title = (TextView) layout.findViewById(R.id.movie_title);
        title.setText(series.getName());
        TextView playCount = (TextView) layout.findViewById(R.id.play_count);
        playCount.setText(series.getPlayCount() + "次播放");

        TextView fromSeries = (TextView) layout.findViewById(R.id.from_series);
        fromSeries.setVisibility(View.VISIBLE);
        fromSeries.setText("视频:" + series.getVideoCount());

        View dividingLine = layout.findViewById(R.id.dividing_line);
        // Divider visibility is set both ways because the same frames are rebound on each result.
        if (isLast) {
            dividingLine.setVisibility(View.GONE);
        } else {
            dividingLine.setVisibility(View.VISIBLE);
        }

        // A click on the frame is handled by SeriesClickListener, which is given this series.
        layout.setOnClickListener(new SeriesClickListener(this, series));
    }

    private void bindVideoItem(MovieModel movie, FrameLayout layout, boolean showRank
            , int rankNo, boolean isLast) {
        ImageView shotHolder = (ImageView) layout.findViewById(R.id.movie_shot);
        String shotUrl = movie.getShotcutUrl();
        if (!StringUtil.isBlank(shotUrl)) {
            Picasso.with(this).load(shotUrl).
                    placeholder(R.drawable.ic_shot_default).error(R.drawable.ic_shot_default).into(shotHolder);
        }

        ImageView rank = (ImageView) layout.findViewById(R.id.iv_rank);
        // rankNo selects badge 1, 2 or 3; any other value leaves the rank view as it was. With
        // showRank false the view is hidden, and nothing here makes it visible again.
        if (showRank) {
            if (rankNo == 1) {
                Picasso.with(this).load(R.drawable.ic_detail_rank_no1).
                        error(R.drawable.ic_detail_rank_no1).into(rank);
            } else if (rankNo == 2) {
                Picasso.with(this).load(R.drawable.ic_detail_rank_no2).
                        error(R.drawable.ic_detail_rank_no1).into(rank);
            } else if (rankNo == 3) {
                Picasso.with(this).load(R.drawable.ic_detail_rank_no3).
                        error(R.drawable.ic_detail_rank_no1).into(rank);
            }
        } else {
            rank.setVisibility(View.GONE);
        }

        TextView duration = (TextView) layout.findViewById(R.id.movie_duration);
        duration.setText(movie.getDuration());
        TextView title = (TextView) layout.findViewById(R.id.movie_title);
        title.setText(movie.getTitle());
        TextView playCount = (TextView) layout.findViewById(R.id.play_count);
        playCount.setText(movie.getPlayCount() + "次播放");

        TextView fromSeries = (TextView) layout.findViewById(R.id.from_series);
        // The series line appears only when the movie has a non-blank series name.
        if (StringUtil.isBlank(movie.getSeriesName())) {
            fromSeries.setVisibility(View.GONE);
        } else {
            fromSeries.setVisibility(View.VISIBLE);
            fromSeries.setText("专辑：" + movie.getSeriesName());
        }

        View dividingLine = layout.findViewById(R.id.dividing_line);
        if (isLast) {
            dividingLine.setVisibility(View.GONE);
        } else {
            dividingLine.setVisibility(View.VISIBLE);
        }

        // A click on the frame is handled by MasterPageMovieClickListener, which is given this
        // movie.
        layout.setOnClickListener(new MasterPageMovieClickListener(this, movie));
    }

    @Override
    public void onItemResult(int tag, BaseResponse response, int id) {
        // Only tag 114 is handled; the response is cast to HomeResponse, and each section hides
        // itself when its list is null or empty.
        switch (tag) {
            case 114:
                HomeResponse home = (HomeResponse) response;
                showMaster(home.getMaster());
                showSeries(home.getSeries());
                showRankVideos(home.getRank());
                showNewVideos(home.getNewMovies());

                // Loading is cleared only after the profile and all three sections are bound.
                pageWrapper.hideLoading();
                pageWrapper.showContent();
                break;
        }
    }

    @Override
    public void onResult(int tag, int id, int code, String msg) {
        switch (tag) {
            // Request failures of requestMasterPage (114) show an error view with a retry path
            // through the reload listener.
            case 114:
                pageWrapper.hideLoading();
                pageWrapper.showError(code, getString(R.string.load_failed_hint));
                break;
        }
    }

    @Override
    protected void onSubscribed(String masterId) {
        subscribeButton.setText("已订阅");
    }

    @Override
    protected void onSubscribeFailed(int statusCode) {
        // A failure with status -900 still shows the subscribed label; any other status leaves the
        // label unchanged.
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

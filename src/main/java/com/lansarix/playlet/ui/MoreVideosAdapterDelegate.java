/*
 * Builds rows for MovieModel items in a more-videos list. setShowRank and setShowAlbum set two
 * flags, which should be set before rows are bound. showRank decides whether positions 0 to 2 get
 * a rank badge, and showAlbum decides whether the series name line appears. On every bind, the
 * badge and album line are set explicitly to visible or gone in each branch, so their final state
 * does not depend on what the row showed before. Items that are not MovieModel get no row type and
 * a null delegate.
 */
package com.lansarix.playlet.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansarix.playlet.R;
import com.lansarix.playlet.adapter.ItemTypeFactory;
import com.lansarix.playlet.adapter.ItemViewType;
import com.lansarix.playlet.adapter.ObjectViewType;
import com.lansarix.playlet.adapter.ViewHolder;
import com.lansarix.playlet.net.api.model.MovieModel;
import com.lansarix.playlet.util.StringUtil;
import com.squareup.picasso.Picasso;

public class MoreVideosAdapterDelegate implements ItemTypeFactory{
    /**
     * The only id returned for a known item; getViewTypeCount returns 1 to match it.
     */
    private static final int TYPE_VIDEO = 0;

    private MoreVideosListViewActivity activity;

    /**
     * Defaults to false, so no rank badges appear until setShowRank(true) is called.
     */
    private boolean showRank = false;

    /**
     * Defaults to true, so the album line appears whenever the movie has a non-blank series name.
     */
    private boolean showAlbum = true;

    public void setActivity(MoreVideosListViewActivity activity) {
        this.activity = activity;
    }

    public void setShowRank(boolean showRank) {
        this.showRank = showRank;
    }

    public void setShowAlbum(boolean showAlbum) {
        this.showAlbum = showAlbum;
    }

    @Override
    public <T> ItemViewType<?> createViewType(T t, int position) {
        ObjectViewType<?> vType = null;
        // Any item that is not a MovieModel yields -1, so no case matches and null is returned.
        switch (getItemViewType(t, position)){
            case TYPE_VIDEO:
                vType = new VideoRecItemDelegate();
                break;
        }
        return vType;
    }

    @Override
    public <T> int getItemViewType(T t, int position) {
        if (t instanceof MovieModel) {
            return TYPE_VIDEO;
        }
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    class VideoRecItemDelegate extends ObjectViewType<MovieModel> {

        class VideoRecHolder extends ViewHolder {
            ImageView cover;
            ImageView rankBadge;
            TextView duration;
            TextView title;
            TextView playCount;
            TextView albumName;
        }

        @Override
        public View createView(Context context, MovieModel model, ViewGroup vg) {
            // The shared rec-item layout is inflated without attaching it to vg.
            return LayoutInflater.from(context).inflate(R.layout.detail_rec_item, null);
        }

        @Override
        public ViewHolder createViewHolder(MovieModel model, View view) {
            // The series text view is stored as albumName, because this row uses it for the album
            // line.
            VideoRecHolder holder = new VideoRecHolder();
            holder.cover = (ImageView) view.findViewById(R.id.movie_shot);
            holder.rankBadge = (ImageView) view.findViewById(R.id.iv_rank);
            holder.duration = (TextView) view.findViewById(R.id.movie_duration);
            holder.title = (TextView) view.findViewById(R.id.movie_title);
            holder.playCount = (TextView) view.findViewById(R.id.play_count);
            holder.albumName = (TextView) view.findViewById(R.id.from_series);
            return holder;
        }

        @Override
        public void bindView(View view, ViewHolder holder, Context context, MovieModel object, int scrollState) {
            if(holder instanceof VideoRecHolder){
                VideoRecHolder recHolder = (VideoRecHolder)holder;
                // The default shot is shown while the cover loads and remains if the load fails.
                Picasso.with(context).load(object.getShotcutUrl())
                        .placeholder(R.drawable.ic_shot_default).error(R.drawable.ic_shot_default)
                        .into(recHolder.cover);
                // getPosition() picks the badge: 0 gives the first-place drawable, 1 the second
                // and 2 the third. For example, position 4 falls to the else branch and the badge
                // is hidden.
                if (showRank) {
                    if (getPosition() <= 2) {
                        recHolder.rankBadge.setVisibility(View.VISIBLE);
                        if (getPosition() == 0) {
                            Picasso.with(context).load(R.drawable.ic_detail_rank_no1).error(R.drawable.ic_detail_rank_no1).into(recHolder.rankBadge);
                        } else if (getPosition() == 1) {
                            Picasso.with(context).load(R.drawable.ic_detail_rank_no2).error(R.drawable.ic_detail_rank_no2).into(recHolder.rankBadge);
                        } else if (getPosition() == 2) {
                            Picasso.with(context).load(R.drawable.ic_detail_rank_no3).error(R.drawable.ic_detail_rank_no3).into(recHolder.rankBadge);
                        }
                    } else {
                        // The badge is set to GONE explicitly, so a row that earlier showed a
                        // badge does not keep it.
                        recHolder.rankBadge.setVisibility(View.GONE);
                    }
                } else {
                    recHolder.rankBadge.setVisibility(View.GONE);
                }
                recHolder.duration.setText(object.getDuration());
                recHolder.title.setText(object.getTitle());
                recHolder.playCount.setText(object.getPlayCount() + "次播放");
                // The album line needs both showAlbum and a non-blank series name; an empty name,
                // for example, hides it.
                if (showAlbum) {
                    String albumName = object.getSeriesName();
                    if (!StringUtil.isBlank(albumName)) {
                        recHolder.albumName.setVisibility(View.VISIBLE);
                        // The series name is shown after a fixed prefix.
                        recHolder.albumName.setText("专辑：" + albumName);
                    } else {
                        recHolder.albumName.setVisibility(View.GONE);
                    }
                } else {
                    recHolder.albumName.setVisibility(View.GONE);
                }
            }
        }
    }
}

/*
 * Supplies the list adapter with the single row type used for series. createViewType runs each
 * item through getItemViewType and returns a new SeriesRecItemDelegate for a SeriesModel, and null
 * for anything else. That delegate inflates the shared rec-item layout and caches its child views
 * in a holder. It then fills them for each item with a cover, a fixed series badge, the name, the
 * play count and the video count.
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
import com.lansarix.playlet.net.api.model.SeriesModel;
import com.squareup.picasso.Picasso;

public class MoreSeriesAdapterDelegate implements ItemTypeFactory{
    /**
     * The only id this factory returns for a known item; getViewTypeCount returns 1 to match it.
     */
    private static final int TYPE_SERIES = 0;

    private MoreSeriesListActivity activity;

    public void setActivity(MoreSeriesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> ItemViewType<?> createViewType(T t, int position) {
        ObjectViewType<?> vType = null;
        // Any item that is not a SeriesModel gets -1, which matches no case, so vType stays null
        // and the caller receives null.
        switch (getItemViewType(t, position)){
            case TYPE_SERIES:
                vType = new SeriesRecItemDelegate();
                break;
        }
        return vType;
    }

    @Override
    public <T> int getItemViewType(T t, int position) {
        if (t instanceof SeriesModel) {
            return TYPE_SERIES;
        }
        // -1 marks an item this factory has no row for.
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    class SeriesRecItemDelegate extends ObjectViewType<SeriesModel> {

        class SeriesRecHolder extends ViewHolder {
            ImageView cover;
            ImageView rankBadge;
            TextView duration;
            TextView title;
            TextView playCount;
            TextView fromSeries;

        }

        @Override
        public View createView(Context context, SeriesModel model, ViewGroup vg) {
            // vg is not passed as the parent, so the inflated row is returned unattached.
            return LayoutInflater.from(context).inflate(R.layout.detail_rec_item, null);
        }

        @Override
        public ViewHolder createViewHolder(SeriesModel model, View view) {
            // Each child view is looked up once here, so bindView can set it through the holder
            // without searching the row again.
            SeriesRecHolder holder = new SeriesRecHolder();
            holder.cover = (ImageView) view.findViewById(R.id.movie_shot);
            holder.rankBadge = (ImageView) view.findViewById(R.id.iv_rank);
            holder.duration = (TextView) view.findViewById(R.id.movie_duration);
            holder.title = (TextView) view.findViewById(R.id.movie_title);
            holder.playCount = (TextView) view.findViewById(R.id.play_count);
            holder.fromSeries = (TextView) view.findViewById(R.id.from_series);
            return holder;
        }

        @Override
        public void bindView(View view, ViewHolder holder, Context context, SeriesModel object, int scrollState) {
            // A holder built by some other delegate fails this check and is left untouched.
            if(holder instanceof SeriesRecHolder){
                SeriesRecHolder recHolder = (SeriesRecHolder)holder;
                // Picasso shows the default shot while the cover URL loads and also keeps it if
                // the load fails.
                Picasso.with(context).load(object.getShotcutUrl())
                        .placeholder(R.drawable.ic_shot_default).error(R.drawable.ic_shot_default)
                        .into(recHolder.cover);
                // Series rows always show the badge, loaded from the series drawable; the rank-one
                // drawable is used only if that load fails.
                recHolder.rankBadge.setVisibility(View.VISIBLE);
                Picasso.with(context).load(R.drawable.ic_series).error(R.drawable.ic_detail_rank_no1).into(recHolder.rankBadge);

                // Series rows hide the duration view.
                recHolder.duration.setVisibility(View.GONE);

                recHolder.title.setText(object.getName());
                // The counts are joined with fixed text, so a play count of 25 shows as 25
                // followed by the suffix, and a video count of 8 shows the prefix followed by 8.
                recHolder.playCount.setText(object.getPlayCount() + "次播放");
                recHolder.fromSeries.setVisibility(View.VISIBLE);
                recHolder.fromSeries.setText("视频:" + object.getVideoCount());
            }
        }
    }
}

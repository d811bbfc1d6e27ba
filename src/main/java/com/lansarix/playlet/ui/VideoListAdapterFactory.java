/*
 * Supplies the view types for a video feed list hosted by an AbstractVideoListFragment. Each
 * MovieModel maps to type 0 and gets a VideoItemBinder, which inflates a row, caches its children
 * and binds the poster, master logo and name, title, duration, subscribe state, recommended mark,
 * play count, update time and series link. The click listeners created on each bind reach the
 * fragment through binder.factory, and bindView itself reads the fragment for subscribed items, so
 * setFragment must be called before rows are bound. Any other item gets type -1 and no binder.
 */
package com.lansarix.playlet.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansarix.playlet.R;
import com.lansarix.playlet.adapter.ItemTypeFactory;
import com.lansarix.playlet.adapter.ItemViewType;
import com.lansarix.playlet.adapter.ObjectViewType;
import com.lansarix.playlet.adapter.ViewHolder;
import com.lansarix.playlet.net.api.model.MovieModel;
import com.lansarix.playlet.util.StringUtil;
import com.lansarix.playlet.widget.CropTransformation;
import com.lansarix.playlet.widget.PlayletApplication;
import com.squareup.picasso.Picasso;

public class VideoListAdapterFactory implements ItemTypeFactory {

    /**
     * The only type id this factory returns for a movie item; it matches the count of 1 from
     * getViewTypeCount.
     */
    private static final int TYPE_VIDEO = 0;

    /**
     * Host fragment, used for subscription lookups, subscribe calls and as the activity source for
     * navigation. It is null until setFragment is called.
     */
    AbstractVideoListFragment fragment;

    public void setFragment(AbstractVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T> ItemViewType<?> createViewType(T item, int position) {
        ItemViewType<?> viewType = null;
        int type = getItemViewType(item, position);
        switch (type) {
            case TYPE_VIDEO:
                viewType = new VideoItemBinder();
                break;
        }
        return viewType;
    }

    @Override
    public <T> int getItemViewType(T item, int position) {
        if (item instanceof MovieModel) {
            return TYPE_VIDEO;
        }
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Row binder for the video feed. It inflates page_item_new, caches its children in a
     * VideoItemHolder and rebinds every field and listener each time a row is shown.
     */
    class VideoItemBinder extends ObjectViewType<MovieModel> implements View.OnClickListener {

        // 外部工厂的引用，供点击监听器使用
        final VideoListAdapterFactory factory = VideoListAdapterFactory.this;

        @Override
        public View createView(Context context, MovieModel item, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            return inflater.inflate(R.layout.page_item_new, null);
        }

        @Override
        public ViewHolder createViewHolder(MovieModel item, View convertView) {
            VideoItemHolder holder = new VideoItemHolder();
            holder.posterView = (ImageView) convertView.findViewById(R.id.movie_shot);
            holder.baseLayout = (RelativeLayout) convertView.findViewById(R.id.movie_base);
            holder.durationView = (TextView) convertView.findViewById(R.id.movie_duration);
            holder.masterNameView = (TextView) convertView.findViewById(R.id.master_name);
            holder.subscribeContainer = (FrameLayout) convertView.findViewById(R.id.sub_or_unsub);
            holder.subscribeButton = (Button) convertView.findViewById(R.id.btn_subscribe);
            holder.titleView = (TextView) convertView.findViewById(R.id.movie_title);
            holder.logoView = (ImageView) convertView.findViewById(R.id.master_logo);
            holder.recIcon = (ImageView) convertView.findViewById(R.id.ic_rec);
            holder.playCountView = (TextView) convertView.findViewById(R.id.play_count);
            holder.seriesView = (TextView) convertView.findViewById(R.id.from_series);
            holder.updateTimeView = (TextView) convertView.findViewById(R.id.update_time);

            return holder;
        }

        @Override
        public void bindView(View convertView, ViewHolder holder, Context context, final MovieModel item, int scrollState) {
            if (holder instanceof VideoItemHolder) {
                VideoItemHolder myHolder = (VideoItemHolder) holder;
                Picasso
                        .with(context)
                        .load(item.getShotcutUrl())
                        .placeholder(R.drawable.ic_shot_default)
                        .error(R.drawable.ic_shot_default)
                        .into(myHolder.posterView);
                myHolder.durationView.setText(item.getDuration());
                myHolder.masterNameView.setText(item.getMasterName());
                myHolder.titleView.setText(item.getTitle());
                Picasso
                        .with(context)
                        .load(item.getLogoUrl())
                        .placeholder(R.drawable.crop_master_small)
                        .error(R.drawable.crop_master_small)
                        .transform(new CropTransformation(0, 0, PlayletApplication.getAppResources().getDimension(R.dimen.p_page_master_logo_size)))

                        .into(myHolder.logoView);
                // 打开红人纵览
                myHolder.logoView.setOnClickListener(new MasterPageOpenListener(this, item));
                // The model's subscribed flag and the fragment's own lookup by master id can
                // disagree. The subscribed badge shows only when both say subscribed, the
                // container is hidden when only the model does, and the subscribe button shows
                // whenever the model says not subscribed. Example: isSubscribed true with
                // fragment.isSubscribed false gives a GONE container.
                boolean subscribed = item.isSubscribed();
                int ifRec = item.getIfRec();
                if (subscribed) {
                    // 已订阅的红人视频区别开来并显示出来
                    if (fragment.isSubscribed(item.getMasterId())) {
                        // Visibility, background, text and icon are all set here because the other
                        // branches may have hidden the container or changed these values.
                        myHolder.subscribeContainer.setVisibility(View.VISIBLE);
                        myHolder.subscribeContainer.setBackgroundResource(R.drawable.bg_yet_subed);
                        myHolder.subscribeButton.setText("已订阅");
                        myHolder.subscribeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_yet_subed, 0, 0, 0);
                    } else {
                        // 没有订阅，但是该字段是订阅的,不需要处理
                        myHolder.subscribeContainer.setVisibility(View.GONE);
                    }
                    // Subscribed rows never react to container clicks, so any listener left from
                    // an earlier unsubscribed bind of this row view is removed.
                    myHolder.subscribeContainer.setOnClickListener(null);
                } else {
                    // The container is made visible again because a subscribed bind may have set
                    // it to GONE.
                    myHolder.subscribeContainer.setVisibility(View.VISIBLE);
                    myHolder.subscribeContainer.setBackgroundResource(R.drawable.sub_btn_selector);
                    // Clears the left icon that the subscribed badge may have set on this button.
                    myHolder.subscribeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    myHolder.subscribeButton.setText("订阅");
                    myHolder.subscribeContainer.setOnClickListener(new VideoSubscribeListener(this, item));
                }
                // 显示推荐标志
                switch (ifRec) {
                    // INVISIBLE rather than GONE keeps the icon's space, so the rest of the row
                    // does not shift between recommended and plain items.
                    case 0:
                        // 不推荐
                        myHolder.recIcon.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        // 推荐
                        myHolder.recIcon.setVisibility(View.VISIBLE);
                        break;
                }
                myHolder.updateTimeView.setText(item.getUpdateTime());
                // The count is followed by a plays label, so a play count of 1500 shows as 1500
                // and then that label.
                myHolder.playCountView.setText(item.getPlayCount() + "次播放");

                // 所属专辑，有些视频没有专辑，有些视频有单独的专辑
                String seriesName = item.getSeriesName();
                // For a blank series name the line is hidden and its listener dropped, so a reused
                // row view cannot open the series of the item it showed before.
                if (!StringUtil.isBlank(seriesName)) {
                    String prefix = "专辑：";
                    myHolder.seriesView.setVisibility(View.VISIBLE);
                    myHolder.seriesView.setText(prefix + seriesName);
                    myHolder.seriesView.setOnClickListener(new SeriesOpenListener(this, item));
                } else {
                    myHolder.seriesView.setVisibility(View.GONE);
                    myHolder.seriesView.setOnClickListener(null);
                }
            }
        }

        @Override
        public void onClick(View v) {
        }

        /**
         * Cache of one row's child views, filled by createViewHolder and read by bindView.
         */
        class VideoItemHolder extends ViewHolder {

            ImageView posterView;
            RelativeLayout baseLayout;
            TextView durationView;
            TextView masterNameView;
            FrameLayout subscribeContainer;
            Button subscribeButton;
            TextView titleView;
            ImageView logoView;
            ImageView recIcon;
            TextView playCountView;
            TextView seriesView;
            TextView updateTimeView;

        }


    }


}

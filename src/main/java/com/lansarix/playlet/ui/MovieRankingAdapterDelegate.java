/*
 * Builds the rows of a movie ranking list from MovieModel items. Each row shows a cover, duration,
 * master name and title, plus a cropped master logo that opens the master page. It also shows a
 * subscribe control whose state comes from both the model and the activity, and a rank marker
 * taken from the list position. Click handling goes to separate listener classes that reach the
 * activity through the item delegate's delegate field. setActivity must therefore run before
 * subscribed items are bound, because bindView calls activity.isSubscribed for them.
 */
package com.lansarix.playlet.ui;

import android.content.Context;
import android.graphics.Color;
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
import com.lansarix.playlet.widget.ImageTransformBuilder;
import com.lansarix.playlet.widget.CropTransformation;
import com.lansarix.playlet.widget.PlayletApplication;
import com.squareup.picasso.Picasso;

public class MovieRankingAdapterDelegate implements ItemTypeFactory{
    private static final int TYPE_MOVIE = 0;
    /**
     * Package-private so the click listeners can read it as item.delegate.activity; it stays null
     * until setActivity is called.
     */
    MovieRankingListActivity activity;

    public void setActivity(MovieRankingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> ItemViewType<?> createViewType(T t, int position) {
        ObjectViewType<?> vType = null;
        // Any item that is not a MovieModel yields -1 and a null delegate.
        switch (getItemViewType(t, position)) {
            case TYPE_MOVIE:
                vType = new MovieRankingItemDelegate();
                break;
        }
        return vType;
    }

    @Override
    public <T> int getItemViewType(T t, int position) {
        if (t instanceof MovieModel) {
            return TYPE_MOVIE;
        }
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * A new instance is created on each createViewType call, and each one refers back to this
     * factory.
     */
    class MovieRankingItemDelegate extends ObjectViewType<MovieModel> implements View.OnClickListener{

        // Enclosing factory, reached by the item's click listeners.
        final MovieRankingAdapterDelegate delegate = MovieRankingAdapterDelegate.this;

        /**
         * Holds the child views of one ranking row, looked up once in createViewHolder.
         */
        class MovieRankingHolder extends ViewHolder {

            ImageView cover;

            RelativeLayout container;

            TextView duration;

            TextView masterName;

            FrameLayout subscribeContainer;
            Button subscribeButton;

            TextView title;

            ImageView masterLogo;

            FrameLayout rankContainer;

            ImageView rankIcon;
            TextView rankNo;
        }

        @Override
        public View createView(Context context, MovieModel model, ViewGroup vg) {
            // The ranking layout is inflated without attaching it to vg.
            return LayoutInflater.from(context).inflate(R.layout.movie_rank_item, null);
        }

        @Override
        public ViewHolder createViewHolder(MovieModel model, View view) {
            MovieRankingHolder holder = new MovieRankingHolder();
            holder.cover = (ImageView) view.findViewById(R.id.movie_shot);
            holder.container = (RelativeLayout) view.findViewById(R.id.movie_base);
            holder.duration = (TextView) view.findViewById(R.id.movie_duration);
            holder.masterName = (TextView) view.findViewById(R.id.master_name);
            holder.subscribeContainer = (FrameLayout) view.findViewById(R.id.sub_or_unsub);
            holder.subscribeButton = (Button) view.findViewById(R.id.btn_subscribe);
            holder.title = (TextView) view.findViewById(R.id.movie_title);
            holder.masterLogo = (ImageView) view.findViewById(R.id.master_logo);

            holder.rankContainer = (FrameLayout) view.findViewById(R.id.rank_no_container);
            holder.rankIcon = (ImageView) view.findViewById(R.id.ic_ranking);
            holder.rankNo = (TextView) view.findViewById(R.id.rank_no);

            return holder;
        }

        @Override
        public void bindView(View view, ViewHolder holder, Context context, MovieModel object, int scrollState) {
            if(holder instanceof MovieRankingHolder){
                MovieRankingHolder rankingHolder = (MovieRankingHolder)holder;

                // The default shot is shown while the cover loads and remains if the load fails.
                Picasso.with(context).load(object.getShotcutUrl())
                        .placeholder(R.drawable.ic_shot_default).error(R.drawable.ic_shot_default)
                        .into(rankingHolder.cover);

                rankingHolder.duration.setText(object.getDuration());
                rankingHolder.masterName.setText(object.getMasterName());
                rankingHolder.title.setText(object.getTitle());

                new ImageTransformBuilder().borderColor(Color.WHITE).borderWidth(3.0F).cornerRadius(90.0F).oval(false).build();
                // The logo is cropped with CropTransformation, using the master-logo size
                // dimension from the application resources; crop_master_small shows while it loads
                // and if the load fails.
                Picasso.with(context).load(object.getLogoUrl())
                        .placeholder(R.drawable.crop_master_small).error(R.drawable.crop_master_small)
                        .transform(new CropTransformation(0,0, PlayletApplication.getAppResources().getDimension(R.dimen.p_page_master_logo_size)))
                        .into(rankingHolder.masterLogo);

                // A new listener is attached on every bind and captures this object, so a tap
                // opens the master of the movie most recently bound to this row.
                rankingHolder.masterLogo.setOnClickListener(new RankingMasterLogoClickListener(this, object));

                // When the model marks the movie as subscribed, the subscribed badge appears only
                // if the activity also reports that master id as subscribed; otherwise the whole
                // control is hidden.
                if (object.isSubscribed()) {
                    if (activity.isSubscribed(object.getMasterId())) {
                        rankingHolder.subscribeContainer.setVisibility(View.VISIBLE);
                        rankingHolder.subscribeContainer.setBackgroundResource(R.drawable.bg_yet_subed);
                        rankingHolder.subscribeButton.setText("已订阅");
                        rankingHolder.subscribeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_yet_subed, 0, 0, 0);
                    } else {
                        rankingHolder.subscribeContainer.setVisibility(View.GONE);
                    }
                    // Clearing the listener means a subscribed row no longer keeps a subscribe
                    // handler from an earlier unsubscribed bind.
                    rankingHolder.subscribeContainer.setOnClickListener(null);
                } else {
                    rankingHolder.subscribeContainer.setVisibility(View.VISIBLE);
                    rankingHolder.subscribeContainer.setBackgroundResource(R.drawable.sub_btn_selector);
                    // Removes the icon a subscribed bind may have set, so the plain subscribe
                    // button appears without it.
                    rankingHolder.subscribeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    rankingHolder.subscribeButton.setText("订阅");

                    // Tapping the control calls activity.subscribe with this movie's master id.
                    rankingHolder.subscribeContainer.setOnClickListener(new RankingSubscribeClickListener(this, object));
                }

                // Ranks are 1-based positions. For example, position 0 becomes rank 1 and shows
                // the first icon, position 5 becomes rank 6 and shows "No.6", and position 10
                // becomes rank 11, which hides the marker.
                int ranking = getPosition() + 1;
                if(ranking <= 10){
                    rankingHolder.rankContainer.setVisibility(View.VISIBLE);
                    // Ranks 1 to 3 show an image instead of the number text.
                    if(ranking <= 3){
                        rankingHolder.rankIcon.setVisibility(View.VISIBLE);
                        rankingHolder.rankNo.setVisibility(View.GONE);

                        if(ranking == 1){
                            Picasso.with(context).load(R.drawable.ic_rank_no_1).into(rankingHolder.rankIcon);
                        }else if(ranking == 2){
                            Picasso.with(context).load(R.drawable.ic_rank_no_2).into(rankingHolder.rankIcon);
                        }else if(ranking == 3){
                            Picasso.with(context).load(R.drawable.ic_rank_no_3).into(rankingHolder.rankIcon);
                        }
                    }else{
                        // Ranks 4 to 10 hide the icon and show the rank as text.
                        rankingHolder.rankIcon.setVisibility(View.GONE);
                        rankingHolder.rankNo.setVisibility(View.VISIBLE);
                        rankingHolder.rankNo.setText("No." + ranking);
                    }
                }else{
                    rankingHolder.rankContainer.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {

        }
    }
}

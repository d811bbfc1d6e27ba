/*
 * Builds and binds the master rows for the shared multi-type list adapter. For each item the
 * adapter asks the factory for a view type: MasterModel items get a MasterItemHolder, and any
 * other item gets -1 and a null type. Each holder inflates a row and caches its child views in
 * MasterItemViews. On bind it fills the logo, counts, subscribe button, rank and up to three
 * recommended movies, attaching click listeners that reach the host through the holder's factory
 * field. The host must be set before binding, because binding and the listeners call it directly.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansarix.playlet.R;
import com.lansarix.playlet.adapter.ItemTypeFactory;
import com.lansarix.playlet.adapter.ItemViewType;
import com.lansarix.playlet.adapter.ObjectViewType;
import com.lansarix.playlet.adapter.ViewHolder;
import com.lansarix.playlet.net.api.model.MasterModel;
import com.lansarix.playlet.net.api.model.MovieModel;
import com.lansarix.playlet.widget.CropTransformation;
import com.lansarix.playlet.widget.ImageTransformBuilder;
import com.lansarix.playlet.widget.PlayletApplication;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MasterViewFactory implements ItemTypeFactory {

    /**
     * This is the only view type the factory produces, and getViewTypeCount returns 1 to match.
     * Adding a type means changing both.
     */
    private static final int MASTER_VIEW_TYPE = 0;

    /**
     * 对外引用
     */
    MasterListHost host;

    /**
     * This must be set before rows are bound; bindView and the click listeners use the host
     * without checking for null.
     */
    public void setHost(MasterListHost host) {
        this.host = host;
    }

    /**
     * 创建 view type
     */
    @Override
    public <T> ItemViewType<?> createViewType(T t, int position) {
        // An unrecognised item makes getItemViewType return -1, which falls to the default case
        // and yields null, so no holder is created for it.
        int currViewType = getItemViewType(t, position);
        ItemViewType<?> viewType = null;
        switch (currViewType) {
            case MASTER_VIEW_TYPE:
                viewType = new MasterItemHolder();
                break;
            default:
                break;
        }
        return viewType;
    }

    /**
     * 原始view type
     */
    @Override
    public <T> int getItemViewType(T t, int position) {
        if (t instanceof MasterModel) {
            return MASTER_VIEW_TYPE;
        }
        return -1;
    }

    /**
     * 最终 view type 个数
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Master Item HOLDER
     */
    class MasterItemHolder extends ObjectViewType<MasterModel> implements View.OnClickListener {

        // enclosing factory, read by the click listeners
        final MasterViewFactory factory = MasterViewFactory.this;

        @Override
        public View createView(Context context, MasterModel item, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with a null parent ignores the layout_ attributes on the row's root, since
            // there is no parent to build layout parameters from.
            return inflater.inflate(R.layout.master_item, null);
        }

        @Override
        public ViewHolder createViewHolder(MasterModel item, View convertView) {
            // Each child is looked up once here, so bindView can set the references directly on
            // every bind without searching the tree again.
            MasterItemViews views = new MasterItemViews();
            // master views
            views.name = (TextView) convertView.findViewById(R.id.master_name);
            views.logo = ((ImageView) convertView.findViewById(R.id.master_logo));
            views.fansText = ((TextView) convertView.findViewById(R.id.master_fans));
            views.videoCountText = (TextView) convertView.findViewById(R.id.master_video_count);
            views.introText = (TextView) convertView.findViewById(R.id.master_intr);
            views.subscribeArea = (FrameLayout) convertView.findViewById(R.id.sub_or_unsub);
            views.subscribeButton = (Button) convertView.findViewById(R.id.btn_subscribe);
            views.rankText = (TextView) convertView.findViewById(R.id.rank_num);
            // movie views
            views.recommendArea = (LinearLayout) convertView.findViewById(R.id.rec_videos_area);
            views.movie1Area = (FrameLayout) convertView.findViewById(R.id.movie_rec1);
            views.movie1Image = (ImageView) convertView.findViewById(R.id.movie_rec1_img);
            views.movie1Title = (TextView) convertView.findViewById(R.id.movie_rec1_title);
            views.movie2Area = (FrameLayout) convertView.findViewById(R.id.movie_rec2);
            views.movie2Image = (ImageView) convertView.findViewById(R.id.movie_rec2_img);
            views.movie2Title = (TextView) convertView.findViewById(R.id.movie_rec2_title);
            views.movie3Area = (FrameLayout) convertView.findViewById(R.id.movie_rec3);
            views.movie3Image = (ImageView) convertView.findViewById(R.id.movie_rec3_img);
            views.movie3Title = (TextView) convertView.findViewById(R.id.movie_rec3_title);
            return views;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void bindView(View view, ViewHolder holder, Context context, MasterModel item,
                             int scrollState) {

            // A holder of any other type is left untouched, and nothing is bound.
            if (holder instanceof MasterItemViews) {
                MasterItemViews views = (MasterItemViews) holder;

                // load logo image
                if (null != item.getLogoUrl() && !item.getLogoUrl().trim().equals("")) {
                    // A null, empty or whitespace-only logo URL such as "  " skips the network
                    // load and shows the default master image. Otherwise Picasso loads the URL and
                    // applies a CropTransformation sized from the p_page_master_logo_size
                    // dimension, showing the same default image while loading or on error.
                    Picasso
                            .with(context)
                            .load(item.getLogoUrl())
                            .placeholder(R.drawable.crop_master_small)
                            .error(R.drawable.crop_master_small)
                            .transform(
                                    new CropTransformation(0, 0, PlayletApplication.getAppResources()
                                            .getDimension(R.dimen.p_page_master_logo_size)))
                            .into(views.logo);

                } else {
                    Picasso.with(context).load(R.drawable.crop_master_small).into(views.logo);
                }
                // A new listener is set on every bind, so the logo always opens the master bound
                // most recently.
                views.logo.setOnClickListener(new MasterLogoClickListener(this, item));

                views.name.setText(item.getMasterName());
                // The counts are appended to fixed labels as they are, so a fans count of 1200
                // shows as 粉丝：1200.
                views.fansText.setText("粉丝：" + item.getFansCount());
                views.videoCountText.setText("视频：" + item.getMovieCount());
                views.introText.setText(item.getMasterIntro());

                ImageTransformBuilder builder = new ImageTransformBuilder();
                builder.borderColor(Color.WHITE).borderWidth(3.0F).cornerRadius(90.0F).oval(false).build();
                /** 设置订阅或者已订阅按钮 */
                if (item.isSubscribed()) {
                    // Even when the model says subscribed, the button shows only if the host
                    // also reports this master as subscribed. Otherwise the area is hidden.
                    if (host.isSubscribed(item.getMasterId())) {
                        views.subscribeArea.setVisibility(View.VISIBLE);
                        views.subscribeArea.setBackgroundResource(R.drawable.bg_yet_subed);
                        views.subscribeButton.setText("已订阅");
                        views.subscribeButton
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        R.drawable.ic_yet_subed, 0, 0, 0);
                    } else {
                        views.subscribeArea.setVisibility(View.GONE);
                    }

                    // Clears any subscribe listener that an earlier bind of these views attached,
                    // so tapping a subscribed master's area does nothing.
                    views.subscribeArea.setOnClickListener(null);
                } else {
                    views.subscribeArea.setVisibility(View.VISIBLE);
                    views.subscribeArea.setBackgroundResource(R.drawable.sub_btn_selector);

                    // Removes the left icon that the subscribed branch sets, so it does not remain
                    // on views that earlier showed a subscribed master.
                    views.subscribeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                            null);
                    views.subscribeButton.setText("订阅");

                    // subscribe event
                    views.subscribeArea.setOnClickListener(new SubscribeClickListener(this, item));
                }

                // set rank
                int rank = getPosition() + 1;
                // The rank is the adapter position plus one. Position 0 shows NO.1 and position 98
                // shows NO.99, while position 99 or later hides the label.
                if (rank <= 99) {
                    views.rankText.setVisibility(View.VISIBLE);
                    views.rankText.setText("NO." + rank);
                } else {
                    views.rankText.setVisibility(View.GONE);
                }

                // recommend views
                LinearLayout recommendArea = views.recommendArea;
                FrameLayout movie1Area = views.movie1Area;
                FrameLayout movie2Area = views.movie2Area;
                FrameLayout movie3Area = views.movie3Area;

                // getRecList may return null. A null or empty list hides the whole recommendation
                // area and leaves the visibility of the three movie areas as it was.
                ArrayList<MovieModel> recommendations = item.getRecList();
                if (recommendations != null && recommendations.size() > 0) {
                    // Sizes 1 and 2 have their own layouts. Any larger size falls to the default
                    // case and shows only the first three, so five recommendations show items 0, 1
                    // and 2.
                    switch (recommendations.size()) {
                        case 1:
                            bindOneMovie(context, recommendations, recommendArea, movie1Area,
                                    movie2Area, movie3Area);
                            break;
                        case 2:
                            bindTwoMovies(context, recommendations, recommendArea, movie1Area,
                                    movie2Area, movie3Area);
                            break;
                        default:
                            bindThreeMovies(context, recommendations, recommendArea, movie1Area,
                                    movie2Area, movie3Area);
                    }
                } else {
                    hideRecommend(recommendArea);
                }

            }

        }

        @Override
        public void onClick(View v) {
        }

        private void hideRecommend(LinearLayout recommendArea) {
            recommendArea.setVisibility(View.GONE);
        }

        private void bindOneMovie(Context context, ArrayList<MovieModel> recommendations,
                                  LinearLayout recommendArea, FrameLayout movie1Area,
                                  FrameLayout movie2Area, FrameLayout movie3Area) {
            // The area is made visible again because an earlier bind with no recommendations may
            // have hidden it.
            recommendArea.setVisibility(View.VISIBLE);
            // show area 1
            movie1Area.setVisibility(View.VISIBLE);
            // hide area 2 and area 3
            movie2Area.setVisibility(View.GONE);
            // Areas 2 and 3 are hidden explicitly; otherwise they could keep movies from an
            // earlier bind of the same views.
            movie3Area.setVisibility(View.GONE);

            MovieModel movie1 = recommendations.get(0);
            String movie1ImageUrl = movie1.getShotcutUrl();
            // Placeholder and error both use ic_shot_default, so a slow or failed load shows the
            // default shot. The image and title views are looked up inside the area rather than
            // taken from MasterItemViews.
            Picasso.with(context).load(movie1ImageUrl).placeholder(R.drawable.ic_shot_default)
                    .error(R.drawable.ic_shot_default)
                    .into((ImageView) movie1Area.findViewById(R.id.movie_rec1_img));

            String movie1Title = movie1.getTitle();
            ((TextView) movie1Area.findViewById(R.id.movie_rec1_title)).setText(movie1Title);

            // set listeners
            movie1Area.setOnClickListener(new SingleRecClickListener(this, movie1));

        }

        /**
         * Reads indices 0 and 1, so the list needs at least two entries. bindView calls this only
         * when the size is exactly 2.
         */
        private void bindTwoMovies(Context context, ArrayList<MovieModel> recommendations,
                                   LinearLayout recommendArea, FrameLayout movie1Area,
                                   FrameLayout movie2Area, FrameLayout movie3Area) {
            recommendArea.setVisibility(View.VISIBLE);
            // shw area 1, area 2
            movie1Area.setVisibility(View.VISIBLE);
            movie2Area.setVisibility(View.VISIBLE);
            // hide area 3
            movie3Area.setVisibility(View.GONE);

            MovieModel movie1 = recommendations.get(0);
            String movie1ImageUrl = movie1.getShotcutUrl();
            Picasso.with(context).load(movie1ImageUrl).placeholder(R.drawable.ic_shot_default)
                    .error(R.drawable.ic_shot_default)
                    .into((ImageView) movie1Area.findViewById(R.id.movie_rec1_img));
            String movie1Title = movie1.getTitle();
            ((TextView) movie1Area.findViewById(R.id.movie_rec1_title)).setText(movie1Title);

            // The two movies get DoubleRec1ClickListener and DoubleRec2ClickListener, and both
            // open the detail screen with the bound movie's id.
            movie1Area.setOnClickListener(new DoubleRec1ClickListener(this, movie1));

            MovieModel movie2 = recommendations.get(1);
            String movie2ImageUrl = movie2.getShotcutUrl();
            Picasso.with(context).load(movie2ImageUrl).placeholder(R.drawable.ic_shot_default)
                    .error(R.drawable.ic_shot_default)
                    .into((ImageView) movie2Area.findViewById(R.id.movie_rec2_img));
            String movie2Title = movie2.getTitle();
            ((TextView) movie2Area.findViewById(R.id.movie_rec2_title)).setText(movie2Title);

            // register listener
            movie2Area.setOnClickListener(new DoubleRec2ClickListener(this, movie2));
        }

        /**
         * Reads indices 0 to 2, so the list needs at least three entries. bindView reaches this
         * only when the size is 3 or more.
         */
        private void bindThreeMovies(Context context, ArrayList<MovieModel> recommendations,
                                     LinearLayout recommendArea, FrameLayout movie1Area,
                                     FrameLayout movie2Area, FrameLayout movie3Area) {
            recommendArea.setVisibility(View.VISIBLE);
            // show area 1, area2 and area3
            movie1Area.setVisibility(View.VISIBLE);
            movie2Area.setVisibility(View.VISIBLE);
            movie3Area.setVisibility(View.VISIBLE);

            MovieModel movie1 = recommendations.get(0);
            String movie1ImageUrl = movie1.getShotcutUrl();
            Picasso.with(context).load(movie1ImageUrl).placeholder(R.drawable.ic_shot_default)
                    .error(R.drawable.ic_shot_default)
                    .into((ImageView) movie1Area.findViewById(R.id.movie_rec1_img));
            String movie1Title = movie1.getTitle();
            ((TextView) movie1Area.findViewById(R.id.movie_rec1_title)).setText(movie1Title);

            movie1Area.setOnClickListener(new TripleRec1ClickListener(this, movie1));

            MovieModel movie2 = recommendations.get(1);
            String movie2ImageUrl = movie2.getShotcutUrl();
            Picasso.with(context).load(movie2ImageUrl).placeholder(R.drawable.ic_shot_default)
                    .error(R.drawable.ic_shot_default)
                    .into((ImageView) movie2Area.findViewById(R.id.movie_rec2_img));
            String movie2Title = movie2.getTitle();
            ((TextView) movie2Area.findViewById(R.id.movie_rec2_title)).setText(movie2Title);

            movie2Area.setOnClickListener(new TripleRec2ClickListener(this, movie2));

            MovieModel movie3 = recommendations.get(2);
            String movie3ImageUrl = movie3.getShotcutUrl();
            Picasso.with(context).load(movie3ImageUrl).placeholder(R.drawable.ic_shot_default)
                    .error(R.drawable.ic_shot_default)
                    .into((ImageView) movie3Area.findViewById(R.id.movie_rec3_img));
            String movie3Title = movie3.getTitle();
            ((TextView) movie3Area.findViewById(R.id.movie_rec3_title)).setText(movie3Title);

            movie3Area.setOnClickListener(new TripleRec3ClickListener(this, movie3));

        }

        /**
         * Holds the child view references for one row. createViewHolder fills them once, and every
         * bindView reads them.
         */
        class MasterItemViews extends ViewHolder {
            // master view
            ImageView logo;
            TextView name;
            TextView fansText;
            TextView videoCountText;
            TextView introText;
            FrameLayout subscribeArea;
            Button subscribeButton;
            TextView rankText;
            // videos
            LinearLayout recommendArea;
            FrameLayout movie1Area;
            ImageView movie1Image;
            TextView movie1Title;
            FrameLayout movie2Area;
            ImageView movie2Image;
            TextView movie2Title;
            FrameLayout movie3Area;
            ImageView movie3Image;
            TextView movie3Title;
        }
    }
}

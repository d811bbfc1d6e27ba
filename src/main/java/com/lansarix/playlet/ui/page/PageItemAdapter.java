/*
 * Builds and fills the rows of the feed list for MovieModel items. The list framework asks
 * createViewType and getItemViewType for each item; only MovieModel gets a type, and its
 * MovieItemHolder inflates the row layout, caches its child views in a MovieItemViewHolder, and
 * binds each item's images, text, subscribe state, recommendation icon and series label. Click
 * handling is done by separate listener objects created on every bind, which reach the fragment
 * set through setFragment. setFragment must be called before rows are bound, because binding a
 * subscribed item asks that fragment for its own subscription state.
 */
package com.lansarix.playlet.ui.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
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
import com.lansarix.playlet.util.BitmapUtils;
import com.lansarix.playlet.util.StringUtil;
import com.lansarix.playlet.widget.CropTransformation;
import com.lansarix.playlet.widget.PlayletApplication;
import com.squareup.picasso.Picasso;

public class PageItemAdapter implements ItemTypeFactory {

    /**
     * The only view type, so getViewTypeCount returns 1; adding a type means updating both.
     */
    private static final int VIEW_TYPE_MOVIE = 0;

    /**
     * Reached by bindView and by every click listener through MovieItemHolder.adapter.
     */
    PageFragment fragment;

    public void setFragment(PageFragment f) {
        this.fragment = f;
    }

    @Override
    public <T> ItemViewType<?> createViewType(T item, int position) {
        // Items that are not MovieModel get type -1, match no case and produce null.
        ItemViewType<?> holder = null;
        switch (getItemViewType(item, position)) {
            case VIEW_TYPE_MOVIE: {
                holder = new MovieItemHolder();
                break;
            }
        }
        return holder;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public <T> int getItemViewType(T item, int position) {
        int type = -1;
        if (item instanceof MovieModel) {
            type = VIEW_TYPE_MOVIE;
        }
        return type;
    }


    private void applyGrayFilter(ColorMatrix matrix, float step) {
        // Shift the RGB channels by the same offset derived from step
        float stepGray = -0.5f * (1 + step) + 0.5f;
        float grayOffset = 255F * stepGray;
        matrix.set(new float[]{1, 0, 0, 0, grayOffset, 0, 1, 0, 0, grayOffset, 0, 0, 1, 0, grayOffset, 0, 0, 0, 1, 0});
    }

    class MovieItemHolder extends ObjectViewType<MovieModel> implements View.OnClickListener {

        // Enclosing adapter, used by the item click listeners
        final PageItemAdapter adapter = PageItemAdapter.this;

        @Override
        public View createView(Context context, MovieModel data, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            return inflater.inflate(R.layout.page_item_new, null);
        }

        @Override
        public ViewHolder createViewHolder(MovieModel data, View view) {
            // Each child view is looked up once here so bindView can use the stored references
            // instead of searching the row again.
            MovieItemViewHolder holder = new MovieItemViewHolder();
            holder.shotImage = (ImageView) view.findViewById(R.id.movie_shot);
            holder.baseLayout = (RelativeLayout) view.findViewById(R.id.movie_base);

            holder.durationText = (TextView) view.findViewById(R.id.movie_duration);
            holder.masterNameText = (TextView) view.findViewById(R.id.master_name);
            holder.subscribeButton = (Button) view.findViewById(R.id.btn_subscribe);
            holder.subscribeContainer = (FrameLayout) view.findViewById(R.id.sub_or_unsub);
            holder.titleText = (TextView) view.findViewById(R.id.movie_title);
            holder.masterLogo = (ImageView) view.findViewById(R.id.master_logo);
            holder.recIcon = (ImageView) view.findViewById(R.id.ic_rec);
            holder.playCountText = (TextView) view.findViewById(R.id.play_count);
            holder.seriesText = (TextView) view.findViewById(R.id.from_series);
            holder.updateTimeText = (TextView) view.findViewById(R.id.update_time);

            return holder;
        }

        @Override
        public void bindView(View view, ViewHolder viewholder, Context context, MovieModel data, int scrollState) {
            if (viewholder instanceof MovieItemViewHolder) {
                MovieItemViewHolder holder = (MovieItemViewHolder) viewholder;
                // The shot image falls back to the same default drawable while loading and on
                // error.
                Picasso.with(context)
                        .load(data.getShotcutUrl())
                        .placeholder(R.drawable.ic_shot_default)
                        .error(R.drawable.ic_shot_default)
                        .into(holder.shotImage);
                holder.durationText.setText(data.getDuration());
                holder.masterNameText.setText(data.getMasterName());
                holder.titleText.setText(data.getTitle());
                // The master logo is cropped by CropTransformation to the p_page_master_logo_size
                // dimension, with the small master drawable shown while loading and on error.
                Picasso.with(context).load(data.getLogoUrl())
                        .placeholder(R.drawable.crop_master_small)
                        .error(R.drawable.crop_master_small)
                        .transform(new CropTransformation(0, 0, PlayletApplication.getAppResources().getDimension(R.dimen.p_page_master_logo_size)))
                        .into(holder.masterLogo);
                // A new listener is made on every bind so that a row reused for another item opens
                // that item's master.
                holder.masterLogo.setOnClickListener(new MasterClickListener(this, data));
                boolean subscribed = data.isSubscribed();
                int ifRec = data.getIfRec();
                // Three outcomes: item marked subscribed and the fragment agrees shows the
                // subscribed look with no click action; item marked subscribed but the fragment
                // disagrees hides the control; item not subscribed shows the subscribe button
                // wired to SubscribeClickListener.
                if (subscribed) {
                    // Clears any subscribe listener left on the row by an earlier bind.
                    holder.subscribeContainer.setOnClickListener(null);
                    String masterId = data.getMasterId();
                    boolean alreadySubscribed = fragment.isSubscribed(masterId);
                    if (alreadySubscribed) {
                        holder.subscribeContainer.setVisibility(View.VISIBLE);
                        holder.subscribeContainer.setBackgroundResource(R.drawable.bg_yet_subed);
                        holder.subscribeButton.setText("已订阅");
                        holder.subscribeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_yet_subed, 0, 0, 0);
                    } else {
                        holder.subscribeContainer.setVisibility(View.GONE);
                    }
                } else {
                    holder.subscribeContainer.setVisibility(View.VISIBLE);
                    holder.subscribeContainer.setBackgroundResource(R.drawable.sub_btn_selector);
                    // Removes the subscribed icon an earlier bind of this row may have set.
                    holder.subscribeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    holder.subscribeButton.setText("订阅");
                    holder.subscribeContainer.setOnClickListener(new SubscribeClickListener(this, data));
                }
                // Values other than REC_OFF and REC_ON leave the icon in the visibility it had from an
                // earlier bind.
                switch (ifRec) {
                    case MovieModel.REC_OFF:
                        holder.recIcon.setVisibility(View.INVISIBLE);
                        break;
                    case MovieModel.REC_ON:
                        holder.recIcon.setVisibility(View.VISIBLE);
                        break;
                }
                holder.updateTimeText.setText(data.getUpdateTime());
                // For example, a play count of 1200 is shown as 1200次播放.
                holder.playCountText.setText(String.valueOf(data.getPlayCount()) + "次播放");
                String seriesName = data.getSeriesName();
                // A series name such as X shows 专辑：X and makes the label open that album; a blank
                // name hides the label and clears its listener so a reused row cannot open an old
                // album.
                if (!StringUtil.isBlank(seriesName)) {
                    holder.seriesText.setVisibility(View.VISIBLE);
                    holder.seriesText.setText("专辑：" + seriesName);

                    holder.seriesText.setOnClickListener(new AlbumClickListener(this, data));
                } else {
                    holder.seriesText.setVisibility(View.GONE);
                    holder.seriesText.setOnClickListener(null);
                }
            }
        }


        @Override
        public void onClick(View view) {
        }

        /**
         * Filled once per inflated row by createViewHolder and read on every bindView.
         */
        class MovieItemViewHolder extends ViewHolder {
            ImageView shotImage;
            RelativeLayout baseLayout;

            TextView durationText;
            TextView masterNameText;
            Button subscribeButton;
            FrameLayout subscribeContainer;
            TextView titleText;
            ImageView masterLogo;
            ImageView recIcon;

            TextView playCountText;
            TextView seriesText;
            TextView updateTimeText;
        }

        private void applyBlur(Bitmap bitmap, ImageView dst) {
            long startMs = System.currentTimeMillis();
            float radius = 16;

            float scaleFactor = 1f;

            Bitmap overlay = Bitmap.createBitmap((int) (dst.getMeasuredWidth() / scaleFactor),
                    (int) (dst.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(overlay);
            canvas.translate(-dst.getLeft() / scaleFactor, -dst.getTop() / scaleFactor);
            canvas.scale(1 / scaleFactor, 1 / scaleFactor);
            Paint paint = new Paint();
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(bitmap, 0, 0, paint);

            overlay = BitmapUtils.blur(overlay, (int) radius, true);
            dst.setImageBitmap(overlay);
        }

    }
}

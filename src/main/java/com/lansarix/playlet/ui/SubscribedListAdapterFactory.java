/*
 * Supplies the view types for a list of subscribed masters. Each MasterDetailModel item maps to
 * type 0 and gets a SubscribedItemBinder, which inflates a row, caches its child views in a holder
 * and binds the logo, name, counts, intro and a subscribe toggle. The row's click listeners reach
 * SubscribedListActivity through binder.factory, so setActivity must be called before their clicks
 * have any effect; while it is unset, each of them skips its work. Any other item gets type -1 and
 * no binder.
 */
package com.lansarix.playlet.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansarix.playlet.R;
import com.lansarix.playlet.adapter.ItemTypeFactory;
import com.lansarix.playlet.adapter.ItemViewType;
import com.lansarix.playlet.adapter.ObjectViewType;
import com.lansarix.playlet.adapter.ViewHolder;
import com.lansarix.playlet.net.api.model.MasterDetailModel;
import com.lansarix.playlet.widget.CropTransformation;
import com.lansarix.playlet.widget.PlayletApplication;
import com.squareup.picasso.Picasso;

public class SubscribedListAdapterFactory implements ItemTypeFactory {

    /**
     * The only type id this factory returns for a supported item; getViewTypeCount reports 1 to
     * match it.
     */
    private static final int TYPE_SUBSCRIBED = 0;

    /**
     * Host activity for the subscribe, unsubscribe and master page actions. It is package-private
     * so the row listeners can read it through binder.factory, and it stays null until setActivity
     * is called.
     */
    SubscribedListActivity activity;

    public void setActivity(SubscribedListActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> ItemViewType<?> createViewType(T item, int position) {
        ItemViewType<?> viewType = null;
        int type = getItemViewType(item, position);
        switch (type) {
            case TYPE_SUBSCRIBED:
                viewType = new SubscribedItemBinder();
                break;
        }
        return viewType;
    }

    @Override
    public <T> int getItemViewType(T item, int position) {
        if (item instanceof MasterDetailModel) {
            return TYPE_SUBSCRIBED;
        }
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Row binder for the subscribed list. createView inflates the row, createViewHolder looks up
     * its children once, and bindView fills them for each item that is shown.
     */
    class SubscribedItemBinder extends ObjectViewType<MasterDetailModel> {

        // 外部工厂的引用，供点击监听器使用
        final SubscribedListAdapterFactory factory = SubscribedListAdapterFactory.this;

        @Override
        public View createView(Context context, MasterDetailModel item, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            return inflater.inflate(R.layout.subscribe_item, null);
        }

        @Override
        public ViewHolder createViewHolder(MasterDetailModel item, View convertView) {
            SubscribedItemHolder holder = new SubscribedItemHolder();
            holder.logoView = (ImageView) convertView.findViewById(R.id.master_logo);
            holder.nameView = (TextView) convertView.findViewById(R.id.master_name);
            holder.fansView = (TextView) convertView.findViewById(R.id.master_fans);
            holder.videoCountView = (TextView) convertView.findViewById(R.id.master_video_count);
            holder.introView = (TextView) convertView.findViewById(R.id.master_intr);
            holder.subscribeButton = (Button) convertView.findViewById(R.id.btn_subscribe);
            holder.subscribeContainer = (FrameLayout) convertView.findViewById(R.id.sub_or_unsub);

            return holder;
        }

        @Override
        public void bindView(View convertView, ViewHolder holder, Context context, final MasterDetailModel item, int scrollState) {
            if (holder instanceof SubscribedItemHolder) {
                SubscribedItemHolder myHolder = (SubscribedItemHolder) holder;
                // 设置头像
                Picasso
                        .with(context)
                        .load(item.getLogoUrl())
                        .placeholder(R.drawable.crop_master_small)
                        .error(R.drawable.crop_master_small)
                        .transform(new CropTransformation(0, 0, PlayletApplication.getAppResources().getDimension(R.dimen.p_page_master_logo_size)))
                        .into(myHolder.logoView);
                // 是否高亮显示 "已订阅"
                boolean subed = item.isSubscribed();
                // Each branch sets the background, text, icon and click listener, so a row view
                // that was bound earlier in the other state keeps nothing of it. Example: a row
                // that showed a subscribed master and is then bound to an unsubscribed one gets
                // its left icon cleared and its listener swapped.
                if (subed) {
                    myHolder.subscribeContainer.setBackgroundResource(R.drawable.bg_yet_subed);
                    myHolder.subscribeButton.setText("已订阅");
                    myHolder.subscribeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_yet_subed, 0, 0, 0);
                    // A click on the highlighted container unsubscribes from this row's master.
                    myHolder.subscribeContainer.setOnClickListener(new UnsubscribeClickListener(this, item));
                } else {
                    myHolder.subscribeContainer.setBackgroundResource(R.drawable.sub_btn_selector);
                    // Removes the left icon that the subscribed branch may have set on this
                    // button.
                    myHolder.subscribeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    myHolder.subscribeButton.setText("订阅");
                    // A click on the plain container subscribes to this row's master again.
                    myHolder.subscribeContainer.setOnClickListener(new ResubscribeClickListener(this, item));
                }
                // 用户名
                myHolder.nameView.setText(item.getMasterName());
                // 粉丝数
                myHolder.fansView.setText("粉丝:" + item.getFansCount());
                // 视频数
                myHolder.videoCountView.setText("视频:" + item.getMovieCount());
                // 简介
                myHolder.introView.setText(item.getMasterIntro());
                // 打开红人纵览页面
                myHolder.logoView.setOnClickListener(new OpenMasterPageListener(this, item));
            }
        }

        /**
         * Cache of one row's child views, filled by createViewHolder and read by bindView.
         */
        class SubscribedItemHolder extends ViewHolder {

            ImageView logoView;
            TextView nameView;
            TextView fansView;
            TextView videoCountView;
            TextView introView;
            FrameLayout subscribeContainer;
            Button subscribeButton;

        }
    }
}

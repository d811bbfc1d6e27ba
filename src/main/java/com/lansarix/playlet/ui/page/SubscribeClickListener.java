/*
 * Click handler for an item's subscribe button: it passes the item's master id to the fragment's
 * subscribe method, always with 2 as the second argument.
 */
package com.lansarix.playlet.ui.page;

import android.view.View;

import com.lansarix.playlet.net.api.model.MovieModel;

class SubscribeClickListener implements View.OnClickListener {
    final PageItemAdapter.MovieItemHolder itemHolder;
    final MovieModel item;

    SubscribeClickListener(PageItemAdapter.MovieItemHolder itemHolder, MovieModel item) {
        this.itemHolder = itemHolder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        this.itemHolder.adapter.fragment.subscribe(this.item.getMasterId(), 2);
    }
}

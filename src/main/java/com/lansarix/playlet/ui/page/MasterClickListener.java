/*
 * Opens the master page for the item whose master logo was tapped, passing the item's master id as
 * the only intent extra.
 */
package com.lansarix.playlet.ui.page;

import android.content.Intent;
import android.view.View;

import com.lansarix.playlet.net.api.model.MovieModel;
import com.lansarix.playlet.ui.MasterPageNewActivity;

class MasterClickListener implements View.OnClickListener {
    final PageItemAdapter.MovieItemHolder itemHolder;
    final MovieModel item;

    MasterClickListener(PageItemAdapter.MovieItemHolder itemHolder, MovieModel item) {
        this.itemHolder = itemHolder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        String masterId = this.item.getMasterId();
        // Skips the launch when the adapter has no fragment set or the fragment is detached from
        // its activity; the master id is forwarded without any check.
        if (this.itemHolder.adapter.fragment != null && this.itemHolder.adapter.fragment.getActivity() != null) {
            Intent i = new Intent(this.itemHolder.adapter.fragment.getActivity(), MasterPageNewActivity.class);
            i.putExtra("com.lansarix.playlet.intent.action.extra.master_id", masterId);
            this.itemHolder.adapter.fragment.getActivity().startActivity(i);
        }
    }
}

/*
 * Opens the album list screen for a feed item's series when its series label is tapped. The item
 * and its row holder are captured when the row is bound, and the fragment and its activity are
 * reached through the holder's enclosing adapter.
 */
package com.lansarix.playlet.ui.page;

import android.content.Intent;
import android.view.View;

import com.lansarix.playlet.net.api.model.MovieModel;
import com.lansarix.playlet.ui.MoreVideosListViewActivity;
import com.lansarix.playlet.util.StringUtil;

class AlbumClickListener implements View.OnClickListener {
    final PageItemAdapter.MovieItemHolder itemHolder;
    final MovieModel item;

    AlbumClickListener(PageItemAdapter.MovieItemHolder itemHolder, MovieModel item) {
        this.itemHolder = itemHolder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        String seriesId = this.item.getSeriesId();
        // Does nothing when the series id is blank or the fragment has no activity, so the tap is
        // ignored rather than starting a screen with no series.
        if ((!StringUtil.isBlank(seriesId)) && (this.itemHolder.adapter.fragment.getActivity() != null)) {
            Intent i = new Intent(this.itemHolder.adapter.fragment.getActivity(), MoreVideosListViewActivity.class);
            i.putExtra("com.lansarix.playlet.intent.action.extra.tag_115_flag", true);
            i.putExtra("com.lansarix.playlet.intent.action.extra.series_id", seriesId);
            i.putExtra("com.lansarix.playlet.intent.action.extra.series_name", this.item.getSeriesName());
            this.itemHolder.adapter.fragment.getActivity().startActivity(i);
        }
    }
}

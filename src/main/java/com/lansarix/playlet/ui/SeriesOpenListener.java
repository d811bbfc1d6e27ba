/*
 * Opens the list of further videos for the series a movie belongs to. It passes the series id, the
 * series name and a true boolean flag as extras to MoreVideosListViewActivity.
 */
package com.lansarix.playlet.ui;

import android.content.Intent;
import android.view.View;

import com.lansarix.playlet.net.api.model.MovieModel;
import com.lansarix.playlet.util.StringUtil;

class SeriesOpenListener implements View.OnClickListener {

    final VideoListAdapterFactory.VideoItemBinder binder;
    final MovieModel movie;

    SeriesOpenListener(VideoListAdapterFactory.VideoItemBinder binder, MovieModel movie) {
        this.binder = binder;
        this.movie = movie;
    }

    @Override
    public void onClick(View v) {
        String seriesId = movie.getSeriesId();
        // The click only acts when the series id is not blank and the fragment's getActivity
        // returns an activity. A blank id, or a fragment that is detached and returns null, turns
        // the click into a no-op.
        if (!StringUtil.isBlank(seriesId) && binder.factory.fragment.getActivity() != null) {
            Intent intent = new Intent(binder.factory.fragment.getActivity(), MoreVideosListViewActivity.class);
            intent.putExtra("com.lansarix.playlet.intent.action.extra.tag_115_flag", true);
            intent.putExtra("com.lansarix.playlet.intent.action.extra.series_id", seriesId);
            intent.putExtra("com.lansarix.playlet.intent.action.extra.series_name", movie.getSeriesName());
            binder.factory.fragment.getActivity().startActivity(intent);
        }
    }
}

/*
 * Subscribe button handler for a video feed row. It passes the movie's master id and the value 1
 * to the list fragment's subscribe, reaching the fragment through the binder's factory.
 */
package com.lansarix.playlet.ui;

import android.view.View;

import com.lansarix.playlet.net.api.model.MovieModel;

class VideoSubscribeListener implements View.OnClickListener {

    final VideoListAdapterFactory.VideoItemBinder binder;
    final MovieModel movie;

    VideoSubscribeListener(VideoListAdapterFactory.VideoItemBinder binder, MovieModel movie) {
        this.binder = binder;
        this.movie = movie;
    }

    @Override
    public void onClick(View v) {
        binder.factory.fragment.subscribe(movie.getMasterId(), 1);
    }
}

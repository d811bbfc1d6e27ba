/*
 * Puts the movie id into an explicit intent extra, starts the new detail screen, then calls
 * postFinish on the current VideoDetailActivity. The id is read at click time from the model
 * captured at construction.
 */
package com.lansarix.playlet.ui;

import android.content.Intent;
import android.view.View;

import com.lansarix.playlet.net.api.model.MovieModel;

/**
 * Opens the detail page of a suggested movie as a new VideoDetailActivity.
 */
class SuggestedMovieClickListener implements View.OnClickListener {

    final VideoDetailActivity activity;
    final MovieModel movie;

    SuggestedMovieClickListener(VideoDetailActivity activity, MovieModel movie) {
        this.activity = activity;
        this.movie = movie;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("com.lansarix.playlet.intent.action.extra.movie_id", movie.getId());
        intent.setClass(activity, VideoDetailActivity.class);
        activity.startActivity(intent);
        activity.postFinish();
    }
}

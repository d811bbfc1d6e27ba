/*
 * Opens the video detail screen for a movie shown on a master's page. The activity it was built
 * with serves as both the intent's context and the launcher, and the movie id goes in as an extra.
 */
package com.lansarix.playlet.ui;

import android.content.Intent;
import android.view.View;

import com.lansarix.playlet.net.api.model.MovieModel;

class MasterPageMovieClickListener implements android.view.View.OnClickListener {

    final MasterPageNewActivity activity;
    final MovieModel movie;

    MasterPageMovieClickListener(MasterPageNewActivity activity, MovieModel movie) {
        this.activity = activity;
        this.movie = movie;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("com.lansarix.playlet.intent.action.extra.movie_id", movie.getId());
        intent.setClass(activity, VideoDetailActivity.class);
        activity.startActivity(intent);
    }
}

package com.lansarix.playlet.ui;

import android.view.View;

import com.lansarix.playlet.net.api.model.MovieModel;

/**
 * Subscribes to the master of the movie captured at bind time, by calling the factory activity's
 * subscribe method with that movie's master id and 1.
 */
class RankingSubscribeClickListener implements View.OnClickListener {
    final MovieRankingAdapterDelegate.MovieRankingItemDelegate item;

    final MovieModel movie;

    RankingSubscribeClickListener(MovieRankingAdapterDelegate.MovieRankingItemDelegate item, MovieModel movie) {
        this.item = item;
        this.movie = movie;
    }

    @Override
    public void onClick(View v) {
        item.delegate.activity.subscribe(movie.getMasterId(), 1);
    }
}

/*
 * Opens MasterPageNewActivity for the movie captured when the row was bound, passing that movie's
 * master id as an intent extra.
 */
package com.lansarix.playlet.ui;

import android.content.Intent;
import android.view.View;

import com.lansarix.playlet.net.api.model.MovieModel;

class RankingMasterLogoClickListener implements View.OnClickListener {
    final MovieRankingAdapterDelegate.MovieRankingItemDelegate item;

    final MovieModel movie;

    RankingMasterLogoClickListener(MovieRankingAdapterDelegate.MovieRankingItemDelegate item, MovieModel movie) {
        this.item = item;
        this.movie = movie;
    }

    @Override
    public void onClick(View v) {
        String masterId = movie.getMasterId();
        // The activity is null until the factory's setActivity is called; until then a tap on the
        // logo does nothing.
        if(item.delegate.activity != null){
            Intent intent = new Intent(item.delegate.activity, MasterPageNewActivity.class);
            intent.putExtra("com.lansarix.playlet.intent.action.extra.master_id", masterId);
            // The factory's activity starts the new screen, so it is opened from that activity's
            // task.
            item.delegate.activity.startActivity(intent);
        }
    }
}

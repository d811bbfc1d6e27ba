/*
 * Opens the video detail screen for the second of two recommended movies in a master row, putting
 * the movie's id in the intent as an extra.
 */
package com.lansarix.playlet.ui;

import android.content.Intent;
import android.view.View;

import com.lansarix.playlet.net.api.model.MovieModel;

/**
 * 点击了推荐影片,(影片数量为二)
 */
class DoubleRec2ClickListener implements android.view.View.OnClickListener {
    final MasterViewFactory.MasterItemHolder holder;
    final MovieModel movie;

    DoubleRec2ClickListener(MasterViewFactory.MasterItemHolder holder, MovieModel movie) {
        this.holder = holder;
        this.movie = movie;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("com.lansarix.playlet.intent.action.extra.movie_id", movie.getId());
        // The host and its activity are used unchecked here, so both must be present at tap time.
        // MasterLogoClickListener is the listener that guards against a null activity.
        intent.setClass(holder.factory.host.getActivity(), VideoDetailActivity.class);
        holder.factory.host.getActivity().startActivity(intent);
    }
}

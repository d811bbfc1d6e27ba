/*
 * Opens the video detail screen for the only recommended movie in a master row, putting the movie
 * id in the intent.
 */
package com.lansarix.playlet.ui;

import android.content.Intent;
import android.view.View;

import com.lansarix.playlet.net.api.model.MovieModel;

/**
 * 点击了推荐影片,(影片数量为一)
 */
class SingleRecClickListener implements android.view.View.OnClickListener {
    final MasterViewFactory.MasterItemHolder holder;
    final MovieModel movie;

    SingleRecClickListener(MasterViewFactory.MasterItemHolder holder, MovieModel movie) {
        this.holder = holder;
        this.movie = movie;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("com.lansarix.playlet.intent.action.extra.movie_id", movie.getId());
        // The factory's host and its activity are used unchecked, so both must be present when the
        // row is tapped.
        intent.setClass(holder.factory.host.getActivity(), VideoDetailActivity.class);
        holder.factory.host.getActivity().startActivity(intent);
    }
}

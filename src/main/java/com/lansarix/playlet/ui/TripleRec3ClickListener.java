/*
 * Opens VideoDetailActivity for the movie captured at bind time, passing the movie's id as an
 * extra. The starting activity comes from the host of the holder's factory.
 */
package com.lansarix.playlet.ui;

import android.content.Intent;
import android.view.View;

import com.lansarix.playlet.net.api.model.MovieModel;

class TripleRec3ClickListener implements View.OnClickListener{
    final MasterViewFactory.MasterItemHolder holder;

    final MovieModel movie;

    TripleRec3ClickListener(MasterViewFactory.MasterItemHolder holder, MovieModel movie) {
        this.holder = holder;
        this.movie = movie;
    }

    @Override
    public void onClick(View v) {
        // The intent starts out empty and gets its explicit target component from setClass below.
        Intent intent = new Intent();
        intent.putExtra("com.lansarix.playlet.intent.action.extra.movie_id", movie.getId());
        intent.setClass(holder.factory.host.getActivity(), VideoDetailActivity.class);
        // The host's activity is fetched again here and must still be available when the tap
        // happens.
        holder.factory.host.getActivity().startActivity(intent);
    }
}

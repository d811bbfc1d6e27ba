/*
 * Click handler for the master logo in a video list row. It reads the movie's master id and starts
 * MasterPageNewActivity with that id as an intent extra, using the host fragment's activity as
 * context.
 */
package com.lansarix.playlet.ui;

import android.content.Intent;
import android.view.View;

import com.lansarix.playlet.net.api.model.MovieModel;

class MasterPageOpenListener implements View.OnClickListener {

    final VideoListAdapterFactory.VideoItemBinder binder;
    final MovieModel movie;

    MasterPageOpenListener(VideoListAdapterFactory.VideoItemBinder binder, MovieModel movie) {
        this.binder = binder;
        this.movie = movie;
    }

    @Override
    public void onClick(View v) {
        String masterId = movie.getMasterId();
        // Nothing is launched while the factory has no fragment, that is, before setFragment has
        // been given one.
        if (null != binder.factory.fragment) {
            Intent intent = new Intent(binder.factory.fragment.getActivity(), MasterPageNewActivity.class);
            intent.putExtra("com.lansarix.playlet.intent.action.extra.master_id", masterId);
            binder.factory.fragment.getActivity().startActivity(intent);
        }
    }
}

/*
 * Supplies list row views for movie items. createViewType uses getItemViewType to choose a
 * delegate, and the nested delegate inflates the movie row layout, caches its child views in a
 * holder and fills them from a MovieModel. The factory keeps no state, so every call works from
 * the item it is given.
 */
package com.lansarix.playlet.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansarix.playlet.R;
import com.lansarix.playlet.adapter.ItemTypeFactory;
import com.lansarix.playlet.adapter.ItemViewType;
import com.lansarix.playlet.adapter.ObjectViewType;
import com.lansarix.playlet.adapter.ViewHolder;
import com.lansarix.playlet.net.api.model.MovieModel;
import com.squareup.picasso.Picasso;

public class MovieViewHolderFactory implements ItemTypeFactory {

  private static final int VIEW_TYPE_MOVIE = 0;

  @Override
  public <T> int getItemViewType(T item, int position) {
    // Any item that is not a MovieModel, null included, maps to -1.
    if (item instanceof MovieModel) {
      return VIEW_TYPE_MOVIE;
    }
    return -1;
  }

  @Override
  public <T> ItemViewType<?> createViewType(T item, int position) {
    // A new delegate is built on each call; an unknown type falls through the switch and null is
    // returned.
    ItemViewType<?> viewType = null;
    switch (getItemViewType(item, position)) {
      case VIEW_TYPE_MOVIE:
        viewType = new MovieItemDelegate();
        break;
      default:
        break;
    }
    return viewType;
  }

  @Override
  public int getViewTypeCount() {
    // Only the movie type exists, so the count is one.
    return 1;
  }

  static class MovieItemDelegate extends ObjectViewType<MovieModel> {

    @Override
    public View createView(Context context, MovieModel object, ViewGroup parent) {
      // Because the row is inflated with a null parent, the root element's XML layout parameters
      // are not resolved against the list.
      return LayoutInflater.from(context).inflate(R.layout.master_movie_item, null);
    }

    @Override
    public ViewHolder createViewHolder(MovieModel object, View view) {
      // The three child views are looked up once here so that bindView can reuse them without
      // calling findViewById again.
      MovieItemHolder holder = new MovieItemHolder();
      holder.thumbnail = (ImageView) view.findViewById(R.id.movie_shot);
      holder.titleView = (TextView) view.findViewById(R.id.movie_title);
      holder.durationView = (TextView) view.findViewById(R.id.movie_duration);
      return holder;
    }

    @Override
    public void bindView(View view, ViewHolder holder, Context context, MovieModel object, int scrollState) {
      // The cast is guarded, so a holder of any other type is left untouched.
      if (holder instanceof MovieItemHolder) {
        MovieItemHolder item = (MovieItemHolder) holder;
        // Picasso loads the thumbnail from the model's URL and shows the default shot image both
        // while it loads and if the load fails.
        Picasso.with(context).load(object.getShotcutUrl()).placeholder(R.drawable.ic_shot_default).error(R.drawable.ic_shot_default)
                .into(item.thumbnail);
        item.titleView.setText(object.getTitle());
        // The duration value is appended unchanged after a fixed Chinese duration label.
        item.durationView.setText("时长：" + object.getDuration());
      }
    }

    /**
     * Plain holder for the row's thumbnail, title and duration views.
     */
    static class MovieItemHolder extends ViewHolder {
      ImageView thumbnail;
      TextView titleView;
      TextView durationView;
    }
  }
}

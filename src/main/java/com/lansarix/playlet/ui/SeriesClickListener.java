/*
 * Click listener that opens the more-videos list screen for one series, passing it the series id
 * and name.
 */
package com.lansarix.playlet.ui;

import android.content.Intent;
import android.view.View;

import com.lansarix.playlet.net.api.model.SeriesModel;

class SeriesClickListener implements View.OnClickListener {

  final MasterPageNewActivity activity;
  final SeriesModel series;

  SeriesClickListener(MasterPageNewActivity activity, SeriesModel series) {
    this.activity = activity;
    this.series = series;
  }

  @Override
  public void onClick(View view) {
    String id = series.getId();
    Intent intent = new Intent(activity, MoreVideosListViewActivity.class);
    // The intent carries a boolean flag and the series id and name as extras under fixed string
    // keys; any change to a key must be matched wherever these extras are read.
    intent.putExtra("com.lansarix.playlet.intent.action.extra.tag_115_flag", true);
    intent.putExtra("com.lansarix.playlet.intent.action.extra.series_id", id);
    intent.putExtra("com.lansarix.playlet.intent.action.extra.series_name", series.getName());
    activity.startActivity(intent);
  }
}

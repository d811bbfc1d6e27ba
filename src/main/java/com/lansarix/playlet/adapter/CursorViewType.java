/*
 * Base for cursor-backed ItemViewType implementations: rows are enabled by default.
 * CursorListAdapter never calls setPosition, so getPosition stays 0 unless some other caller sets
 * it.
 */
package com.lansarix.playlet.adapter;

import android.database.Cursor;

public abstract class CursorViewType implements ItemViewType<Cursor> {
  private int position;

  //-------------------------------------------------------------------------------------------
  // public-api，ItemViewType
  //-------------------------------------------------------------------------------------------

  //默认是true
  @Override
  public boolean isEnabled(Cursor cursor, int position) {
    return true;
  }

  @Override
  @Deprecated
  public void setPosition(int position) {
    this.position = position;
  }

  @Override
  @Deprecated
  public int getPosition() {
    return position;
  }
}

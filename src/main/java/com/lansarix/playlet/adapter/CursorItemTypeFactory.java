package com.lansarix.playlet.adapter;

import android.database.Cursor;

/**
 * Factory that creates {@link ItemViewType} for a given object(s).
 */
public interface CursorItemTypeFactory {
  /**
   * Resolve view type id for view as cursor.
   * Used by {@link CursorListAdapter#getItemViewType(int)}.
   *
   * @param cursor   Cursor o use.
   * @param position Item's position in adapter.
   * @return view type id.
   */
  int getItemViewType(Cursor cursor, int position);

  /**
   * Create an items view type.
   *
   * @param cursor   Cursor to use.
   * @param position Item's position in adapter.
   * @return View type for given item.
   */
  ItemViewType<Cursor> createViewType(Cursor cursor, int position);

  /**
   * Count's number of distinct view types provided by this factory.
   *
   * @return Returns the total number of view types.
   */
  int getViewTypeCount();
}

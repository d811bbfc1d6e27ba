/*
 * Adapts a Cursor to an AbsListView whose rows may use different layouts, delegating type ids and
 * row views to a CursorItemTypeFactory. Each distinct type id gets one ItemViewType, created on
 * first use and cached for the adapter's lifetime, so that one object creates and binds every row
 * of its type. The constructor installs a ScrollRefreshListener on the list; its scroll state is
 * passed to each bind, and it rebinds the visible rows when a fling or drag stops. Other scroll
 * listeners must be attached through setOnScrollListener.
 */
package com.lansarix.playlet.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CursorAdapter;

public class CursorListAdapter extends CursorAdapter {

  private final SparseArray<ItemViewType<Cursor>> viewTypes;
  private final CursorItemTypeFactory typeFactory;
  private final ScrollRefreshListener scrollListener;

  public CursorListAdapter(Context context, Cursor cursor, AbsListView listView, CursorItemTypeFactory typeFactory) {
    this(context, cursor, true, listView, typeFactory);
  }

  public CursorListAdapter(Context context, Cursor cursor, boolean autoRequery, AbsListView listView, CursorItemTypeFactory typeFactory) {
    super(context, cursor, autoRequery);

    this.typeFactory = typeFactory;
    scrollListener = new ScrollRefreshListener();
    // This replaces any scroll listener already set on the list; the one set earlier is not
    // chained.
    listView.setOnScrollListener(scrollListener);

    // The count is only a capacity hint; entries are added lazily in resolveViewType.
    viewTypes = new SparseArray<ItemViewType<Cursor>>(typeFactory.getViewTypeCount());
  }

  //-------------------------------------------------------------------------------------------
  // public-api，BaseAdapter
  //-------------------------------------------------------------------------------------------

  @Override
  public int getItemViewType(int position) {
    Cursor cursor = getCursor();
    // The cursor is moved only when it is not already on the row, so this call leaves the cursor
    // at position. If the row can't be reached, -1 is returned, the value
    // Adapter.IGNORE_ITEM_VIEW_TYPE has.
    if ((position == cursor.getPosition() || cursor.moveToPosition(position))) {
      return typeFactory.getItemViewType(cursor, position);
    }
    return -1;
  }

  @Override
  public int getViewTypeCount() {
    return typeFactory.getViewTypeCount();
  }

  @Override
  public boolean isEnabled(int position) {
    Cursor cursor = getCursor();
    if ((position == cursor.getPosition() || cursor.moveToPosition(position))) {
      return resolveViewType(cursor, position).isEnabled(cursor, position);
    }
    // Rows the cursor can't reach are reported as enabled.
    return true;
  }

  //-------------------------------------------------------------------------------------------
  // public-api，CursorAdapter
  //-------------------------------------------------------------------------------------------

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    // CursorAdapter has already moved the cursor to the row being built, so its current position
    // is the adapter position.
    return resolveViewType(cursor, cursor.getPosition()).createView(context, cursor, parent);
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    final ItemViewType<Cursor> type = resolveViewType(cursor, cursor.getPosition());
    // No ViewHolder is kept for cursor rows, so null is passed and the type must find its child
    // views from the given view.
    type.bindView(view, null, context, cursor, scrollListener.getScrollState());
  }

  //-------------------------------------------------------------------------------------------
  // private
  //-------------------------------------------------------------------------------------------

  private final ItemViewType<Cursor> resolveViewType(Cursor cursor, int position) {
    // The factory is asked for the id every time, but createViewType runs only for ids not yet
    // cached; for rows whose ids are 0, 1, 0, two types are created and the first is reused.
    int viewType = typeFactory.getItemViewType(cursor, position);
    ItemViewType<Cursor> type = viewTypes.get(viewType);
    if (type == null) {
      type = typeFactory.createViewType(cursor, position);
      viewTypes.put(viewType, type);
    }
    return type;
  }

  //-------------------------------------------------------------------------------------------
  // public-api，CursorListAdapter
  //-------------------------------------------------------------------------------------------

  public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
    // The listener becomes the delegate, so the internal listener still sees each event first and
    // then forwards it.
    this.scrollListener.setDelegate(scrollListener);
  }

  public AbsListView.OnScrollListener getOnScrollListener() {
    return this.scrollListener.getDelegate();
  }
}

/*
 * Backs an AbsListView with an in-memory list of arbitrary objects, letting an ItemTypeFactory
 * choose and create a row type for each one. Types are cached by id on first use. getView either
 * creates a view and its ViewHolder, kept as the view's tag, or takes the holder from a recycled
 * view's tag; it then calls onBindItem and the type's bindView with the current scroll state. The
 * constructor takes over the list's scroll listener, so other listeners go through
 * setOnScrollListener.
 */
package com.lansarix.playlet.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeListAdapter extends BaseAdapter {

  public final static int ADD_TO_END = 1;
  public final static int ADD_TO_START = 2;

  private final Context context;
  private final ItemTypeFactory typeFactory;
  private final ScrollRefreshListener scrollListener;
  private final SparseArray<ItemViewType<?>> viewTypes;
  protected final List<Object> items;

  public MultiTypeListAdapter(Context context, AbsListView listView, List<Object> items, ItemTypeFactory typeFactory) {
    this.context = context;
    this.typeFactory = typeFactory;
    scrollListener = new ScrollRefreshListener();
    listView.setOnScrollListener(scrollListener);

    // A null list is replaced by a new empty one; a given list is kept by reference, so outside
    // changes to it show up here.
    this.items = items == null ? new ArrayList<Object>() : items;
    viewTypes = new SparseArray<ItemViewType<?>>(typeFactory.getViewTypeCount());
  }

  //-------------------------------------------------------------------------------------------
  // public-api，BaseAdapter
  //-------------------------------------------------------------------------------------------

  @Override
  public int getItemViewType(int position) {
    // A null item is handed to the factory as is, while getItemType returns no type for null.
    Object what = items.get(position);
    return typeFactory.getItemViewType(what, position);
  }

  @Override
  public int getViewTypeCount() {
    return typeFactory.getViewTypeCount();
  }

  @Override
  public int getCount() {
    // items is final and set non-null in the constructor, so this returns items.size().
    return items == null ? 0 : items.size();
  }

  @Override
  public Object getItem(int position) {
    return items == null ? null : items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are positions, so they shift whenever items are inserted or removed.
    return position;
  }

  @Override
  public boolean isEnabled(int position) {
    Object what = items.get(position);
    // Items must be non-null here: getItemType returns null for a null item, and calling isEnabled
    // on that throws.
    return getItemType(what, position).isEnabled(what, position);
  }

  //-------------------------------------------------------------------------------------------
  // public-api，MultiTypeListAdapter
  //-------------------------------------------------------------------------------------------

  public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
    scrollListener.setDelegate(onScrollListener);
  }

  public AbsListView.OnScrollListener getOnScrollListener() {
    return scrollListener.getDelegate();
  }

  /**
   * addItem and addItemAt notify the list at once; the bulk and remove methods below do not.
   */
  public void addItem(Object what) {
    items.add(what);
    notifyDataSetChanged();
  }

  public void addItemAt(Object what, int position) {
    items.add(position, what);
    notifyDataSetChanged();
  }

  /**
   * No notification is sent, so the caller must call notifyDataSetChanged. ADD_TO_START inserts
   * from the last element backwards so the batch keeps its order: adding [a, b] to [x] gives [a,
   * b, x]. Any other mode adds nothing.
   */
  public void addItems(List<Object> dataList, int addMode) {
    if (addMode == ADD_TO_END) {
      for (int i = 0, len = dataList.size(); i < len; i++) {
        items.add(dataList.get(i));
      }
    } else if (addMode == ADD_TO_START) {
      for (int i = dataList.size() - 1; i >= 0; i--) {
        items.add(0, dataList.get(i));
      }
    }
  }

  /**
   * Like removeItem and removeItemAt, this leaves notifyDataSetChanged to the caller.
   */
  public void clear() {
    items.clear();
  }

  /**
   * List.remove(Object) removes only the first equal element.
   */
  public void removeItem(Object what) {
    items.remove(what);
  }

  public void removeItemAt(int position) {
    items.remove(position);
  }

  @SuppressWarnings("unchecked")
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final Object what = items.get(position);
    final ItemViewType<Object> type = getItemType(what, position);

    // One type object serves every row of its id, so this position is overwritten by each getView
    // and is only current during this call.
    type.setPosition(position);

    final View contentView;
    final ViewHolder viewHolder;

    // The list hands back recycled views of the same type id, so a recycled view's tag holds a
    // holder made by this type, and createViewHolder runs only for new views.
    if (convertView == null) {
      contentView = type.createView(context, what, parent);
      viewHolder = type.createViewHolder(what, contentView);
      contentView.setTag(viewHolder);
    } else {
      contentView = convertView;
      viewHolder = (ViewHolder) convertView.getTag();
    }

    // Subclass hook called before bindView; the base version does nothing.
    onBindItem(type, position, what);

    type.bindView(contentView, viewHolder, context, what, scrollListener.getScrollState());

    return contentView;
  }

  //-------------------------------------------------------------------------------------------
  // private
  //-------------------------------------------------------------------------------------------

  @SuppressWarnings("unchecked")
  private final ItemViewType<Object> getItemType(Object what, int position) {
    // Same lazy per-id cache as the cursor adapter, but a null item gets no type. The unchecked
    // casts assume that the type the factory returns for an id accepts every item mapped to that
    // id.
    ItemViewType<Object> type;
    if (what != null) {
      int viewType = typeFactory.getItemViewType(what, position);

      type = (ItemViewType<Object>) viewTypes.get(viewType);

      if (type == null) {
        type = (ItemViewType<Object>) typeFactory.createViewType(what, position);
        viewTypes.put(viewType, type);
      }
    } else {
      type = null;
    }
    return type;
  }

  /**
   * 与item绑定的内容调用
   *
   * @param type     {@link ItemViewType}
   * @param position 位置,相对于整个{@link MultiTypeListAdapter}而言
   * @param what     与其绑定的数据
   */
  protected void onBindItem(ItemViewType type, int position, Object what) {

  }
}

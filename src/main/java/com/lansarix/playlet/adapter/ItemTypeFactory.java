package com.lansarix.playlet.adapter;

/**
 * Factory that creates {@link ItemViewType} for a given object(s).
 */
public interface ItemTypeFactory {
  /**
   * Resolve view type id for adapter as position.
   * Used by {@link MultiTypeListAdapter#getItemViewType(int)}.
   *
   * @param what     Item that needs view type id.
   * @param position Item's position in adapter.
   * @return view type id.
   */
  <T> int getItemViewType(T what, int position);

  /**
   * Create a items view type.
   *
   * @param what     Item that needs view type.
   * @param position Item's position in adapter.
   * @return View type for given item.
   */
  <T> ItemViewType<?> createViewType(T what, int position);

  /**
   * Counts the number of distinct view types provided by this factory.
   *
   * @return Returns the total number of view types.
   */
  int getViewTypeCount();
}

/*
 * Base for ItemViewType implementations over plain objects: every row is enabled unless isEnabled
 * is overridden, and the position last set by MultiTypeListAdapter.getView is kept for
 * getPosition.
 */
package com.lansarix.playlet.adapter;

public abstract class ObjectViewType<T> implements ItemViewType<T> {
  private int position;

  //-------------------------------------------------------------------------------------------
  // public-api，ItemViewType
  //-------------------------------------------------------------------------------------------

  //默认是true
  @Override
  public boolean isEnabled(T what, int position) {
    return true;
  }

  @Override
  public void setPosition(int position) {
    this.position = position;
  }

  @Override
  public int getPosition() {
    return position;
  }
}

package com.lansarix.playlet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row renderer for one view type; one instance is cached per type id and shared by all rows of
 * that type.
 */
public interface ItemViewType<T> {
  //-----------------------------------------------------------------------------------------
  // public-api，与 View 创建有关的方法
  //-----------------------------------------------------------------------------------------

  View createView(Context context, T what, ViewGroup parent);

  /**
   * The holder returned here is stored as the view's tag and handed back to bindView when the view
   * is reused.
   */
  ViewHolder createViewHolder(T what, View convertView);

  //-----------------------------------------------------------------------------------------
  // public-api，与 View 数据绑定有关的方法
  //-----------------------------------------------------------------------------------------

  /**
   * 返回该类型的 View 是否可用
   */
  boolean isEnabled(T what, int position);

  //不建议直接使用此方法
  void setPosition(int position);

  //不建议直接使用此方法
  int getPosition();

  /**
   * 对 View 重新绑定新的数据
   *
   * @param convertView     即 contentView
   * @param viewHolder      从 convertView 中得到的 ViewHolder
   * @param context         上下文
   * @param what            该View需要绑定的数据
   * @param scrollState     {@link android.widget.AbsListView.OnScrollListener#SCROLL_STATE_IDLE}之类的
   */
  void bindView(View convertView,
                ViewHolder viewHolder,
                Context context,
                T what,
                int scrollState);
}

/*
 * Tab click handler that keeps both tab bars on the clicked index, picks the matching list adapter
 * and recomputes the list height.
 */
package com.lansarix.playlet.ui;

import com.lansarix.playlet.widget.MasterTab;

class MasterTabSwitchListener implements MasterTab.OnTabClickListener {

  final MasterPageActivity activity;

  MasterTabSwitchListener(MasterPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTabClick(int index) {
    activity.topTab.setSelectedTab(index);
    activity.tabView.setSelectedTab(index);
    // Index 0 shows the top adapter and index 1 the content adapter; other indexes leave the
    // adapter as it is.
    if (index == 0) {
      activity.contentList.setAdapter(activity.topAdapter);
    } else if (index == 1) {
      activity.contentList.setAdapter(activity.contentAdapter);
    }
    activity.adjustListHeight(activity.contentList);
  }
}

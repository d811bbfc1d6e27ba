/*
 * A click listener that reruns the page's first-page load using the current login state from
 * PageDataManager.
 */
package com.lansarix.playlet.ui.page;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final PageFragment page;

	RefreshClickListener(PageFragment page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.onLoginStateChanged(PageDataManager.getInstance().isLoggedIn(page.getActivity()));
	}
}

/*
 * Adds an abstract loadData hook on top of BaseFragment for subclasses to fill.
 */
package com.lansarix.playlet.ui;

import android.os.Bundle;

public abstract class BaseNetFragment extends BaseFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected abstract void loadData();
}

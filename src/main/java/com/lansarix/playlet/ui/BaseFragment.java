package com.lansarix.playlet.ui;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments, on the support library so that ViewPager adapters and
 * FragmentActivity can host them.
 */
public abstract class BaseFragment extends Fragment {
}

package com.lansarix.playlet.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens: a support FragmentActivity.
 */
public abstract class BaseActivity extends FragmentActivity {
}

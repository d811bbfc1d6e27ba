package com.lansarix.playlet.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.lansarix.playlet.R;

/**
 * Base of the pull-to-refresh list pages. Its layout is inflated in onCreate, so a subclass can
 * look up its views on contentView right after super.onCreate.
 */
public abstract class PullToRefreshListFragment extends BaseNetFragment {

    protected View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the layout root's own layout params are not applied, and
        // contentView is already set before onCreateView runs.
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_pull_to_refresh_list, null);
    }

    protected void showTip(String tip) {
        Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
    }

    protected void showWarning(int resId) {
        Toast.makeText(getActivity(), getString(resId), Toast.LENGTH_SHORT).show();
    }
}

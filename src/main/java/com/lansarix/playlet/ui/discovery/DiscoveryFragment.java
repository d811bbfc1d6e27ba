/*
 * Fragment for the discovery screen: it inflates fragment_discovery as its view and shows a short
 * "yes!" toast each time it resumes.
 */
package com.lansarix.playlet.ui.discovery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lansarix.playlet.R;
import com.lansarix.playlet.ui.BaseFragment;

public class DiscoveryFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discovery, null);
    }

    @Override
    public void onResume() {

        // The toast uses the attached activity as its context and is shown before super.onResume()
        // runs.
        Toast.makeText(getActivity(),"yes!",Toast.LENGTH_SHORT).show();


        super.onResume();
    }
}

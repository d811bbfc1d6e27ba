/*
 * Opens the master's own page when the logo in a master row is tapped, passing the master id as an
 * intent extra.
 */
package com.lansarix.playlet.ui;

import android.content.Intent;
import android.view.View;

import com.lansarix.playlet.net.api.model.MasterModel;

class MasterLogoClickListener implements android.view.View.OnClickListener {
    final MasterViewFactory.MasterItemHolder holder;
    final MasterModel master;

    MasterLogoClickListener(MasterViewFactory.MasterItemHolder holder, MasterModel master) {
        this.holder = holder;
        this.master = master;
    }

    @Override
    public void onClick(View v) {
        String masterId = master.getMasterId();
        // When the host returns no activity, the tap is ignored and no intent is built.
        if (holder.factory.host.getActivity() != null) {
            Intent intent = new Intent(holder.factory.host.getActivity(),
                    MasterPageNewActivity.class);
            intent.putExtra("com.lansarix.playlet.intent.action.extra.master_id", masterId);
            holder.factory.host.getActivity().startActivity(intent);
        }
    }
}

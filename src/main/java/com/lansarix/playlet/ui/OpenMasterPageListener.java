/*
 * Click handler for the logo in a subscribed list row. It takes the master id from the bound
 * MasterDetailModel and starts MasterPageNewActivity with it as an extra, using the factory's
 * SubscribedListActivity as context.
 */
package com.lansarix.playlet.ui;

import android.content.Intent;
import android.view.View;

import com.lansarix.playlet.net.api.model.MasterDetailModel;

/**
 * 打开红人纵览页面.
 */
class OpenMasterPageListener implements View.OnClickListener {

    final SubscribedListAdapterFactory.SubscribedItemBinder binder;
    final MasterDetailModel master;

    OpenMasterPageListener(SubscribedListAdapterFactory.SubscribedItemBinder binder, MasterDetailModel master) {
        this.binder = binder;
        this.master = master;
    }

    @Override
    public void onClick(View v) {
        String masterId = master.getMasterId();
        // The launch is skipped while the factory's activity is still null, which holds until
        // setActivity has been called.
        if (null != binder.factory.activity) {
            Intent intent = new Intent(binder.factory.activity, MasterPageNewActivity.class);
            intent.putExtra("com.lansarix.playlet.intent.action.extra.master_id", masterId);
            binder.factory.activity.startActivity(intent);
        }
    }
}

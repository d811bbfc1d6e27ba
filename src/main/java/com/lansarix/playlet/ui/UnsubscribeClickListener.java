/*
 * Click handler on the container of a subscribed row. It asks the subscribed list activity to
 * unsubscribe from the row's master by id, and does nothing while the factory has no activity set.
 */
package com.lansarix.playlet.ui;

import android.view.View;

import com.lansarix.playlet.net.api.model.MasterDetailModel;

class UnsubscribeClickListener implements View.OnClickListener {

    final SubscribedListAdapterFactory.SubscribedItemBinder binder;
    final MasterDetailModel master;

    UnsubscribeClickListener(SubscribedListAdapterFactory.SubscribedItemBinder binder, MasterDetailModel master) {
        this.binder = binder;
        this.master = master;
    }

    @Override
    public void onClick(View v) {
        if (null != binder.factory.activity) {
            binder.factory.activity.unsubscribe(master.getMasterId());
        }
    }
}

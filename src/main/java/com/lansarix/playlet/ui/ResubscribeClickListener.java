/*
 * Click handler placed on rows whose master is not subscribed. It asks the subscribed list
 * activity to subscribe to that master, passing the master id and the value 1.
 */
package com.lansarix.playlet.ui;

import android.view.View;

import com.lansarix.playlet.net.api.model.MasterDetailModel;

class ResubscribeClickListener implements View.OnClickListener {

    final SubscribedListAdapterFactory.SubscribedItemBinder binder;
    final MasterDetailModel master;

    ResubscribeClickListener(SubscribedListAdapterFactory.SubscribedItemBinder binder, final MasterDetailModel master) {
        this.binder = binder;
        this.master = master;
    }

    @Override
    public void onClick(View v) {
        // Does nothing while the factory has no activity, which holds until setActivity has been
        // called.
        if (null != binder.factory.activity) {
            binder.factory.activity.subscribe(master.getMasterId(), 1);
        }
    }
}

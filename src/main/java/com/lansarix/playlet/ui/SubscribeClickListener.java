/*
 * Asks the list host to subscribe to the row's master when the subscribe area is tapped.
 */
package com.lansarix.playlet.ui;

import android.view.View;

import com.lansarix.playlet.net.api.model.MasterModel;

/**
 * 点击了"订阅"按钮
 */
class SubscribeClickListener implements View.OnClickListener {
    final MasterViewFactory.MasterItemHolder holder;
    final MasterModel master;

    SubscribeClickListener(MasterViewFactory.MasterItemHolder holder, MasterModel master) {
        this.holder = holder;
        this.master = master;
    }

    @Override
    public void onClick(View v) {
        // A tap with no host set does nothing. The second argument is always the fixed value 1.
        if (holder.factory.host != null)
            holder.factory.host.subscribe(master.getMasterId(),
                    1);
    }

}

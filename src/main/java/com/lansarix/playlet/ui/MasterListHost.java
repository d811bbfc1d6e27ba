package com.lansarix.playlet.ui;

import android.app.Activity;

/**
 * The screen whose master rows MasterViewFactory draws: a master list fragment or the master
 * ranking. The rows' listeners open pages from its activity and subscribe through it.
 */
interface MasterListHost {

    Activity getActivity();

    boolean isSubscribed(String masterId);

    /**
     * The ranking host passes both values unchanged to its inherited subscribe.
     */
    void subscribe(String masterId, int fromWhichButton);
}

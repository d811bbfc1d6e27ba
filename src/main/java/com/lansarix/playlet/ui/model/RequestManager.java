/*
 * Process-wide gateway for the master, ranking, discover and follow requests. Each request method
 * sends a JSON body built by ReportManager's request builder under a fixed tag and stores the
 * caller's callback under the returned id; all of them except follow and unfollow return that id.
 * onSuccess and onFailure hand replies back by id and then remove the entry. A single requesting
 * flag gates some request types, which return -1 or do nothing while it is set, and any reply
 * clears it.
 */
package com.lansarix.playlet.ui.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.lansarix.playlet.account.AccountStore;
import com.lansarix.playlet.net.HttpManager;
import com.lansarix.playlet.net.NetCallback;
import com.lansarix.playlet.net.response.BaseResponse;
import com.lansarix.playlet.net.response.MasterUnfollowResponse;
import com.lansarix.playlet.net.response.MasterIdResponse;
import com.lansarix.playlet.report.ReportManager;
import com.lansarix.playlet.ui.LoadCallback;
import com.lansarix.playlet.ui.LoginActivity;
import com.lansarix.playlet.util.StringSetManager;
import com.lansarix.playlet.util.StringUtil;

/**
 * Model of master/player.
 */
public class RequestManager implements NetCallback {

    /**
     * Created eagerly when the class loads. getInstance always returns this one object, so the
     * callbacks and the requesting flag are shared by every caller.
     */
    private static RequestManager instance = new RequestManager();
    /**
     * Maps request ids to waiting callbacks; it holds entries for all request types at once.
     */
    private SparseArray<LoadCallback> callbacks = new SparseArray<>();
    /**
     * Master id of the latest follow or unfollow request sent. onFailure reads it for a failed
     * follow, because that path has no response object to take the id from.
     */
    private String masterId;
    /**
     * Set by the guarded senders and by requestMasterRanking, and cleared by any reply, whatever
     * its tag.
     */
    private boolean requesting = false;

    private RequestManager() {
    }

    public static synchronized RequestManager getInstance() {
        return instance;
    }

    private void putCallback(int id, LoadCallback callback) {
        callbacks.put(id, callback);
    }

    private void removeCallback(int id) {
        callbacks.remove(id);
    }

    /**
     * Removes every entry holding this callback, across all request types. Replies for those ids
     * then reach no callback but still clear the requesting flag.
     */
    public synchronized void unregisterCallback(LoadCallback callback) {
        int len = callbacks.size();
        // iterate from the end so removals do not shift the entries still to be checked
        for (int i = len - 1; i >= 0; i--) {
            LoadCallback lc = callbacks.valueAt(i);
            if (lc.equals(callback)) {
                callbacks.removeAt(i);
            }
        }
    }

    /**
     * Get user name from local account.
     */
    public String getUserName(Context context) {
        // Returns the account uid, the same value getUserId returns.
        return AccountStore.getInstance().getAccountUid(context);
    }

    /**
     * Get user id from local account.
     */
    public String getUserId(Context context) {
        return AccountStore.getInstance().getAccountUid(context);
    }

    /**
     * Get user token from local account.
     */
    public String getUserToken(Context context) {
        return AccountStore.getInstance().getUserToken(context);
    }

    /**
     * Clear user data in local account.
     */
    public void clearUser(Context context) {
        AccountStore.getInstance().clear(context);
    }

    /**
     * Get user type from local account.
     */
    public int getUserType(Context context) {
        return AccountStore.getInstance().getLoginType(context);
    }

    /**
     * Check if master has been followed.
     */
    public boolean isMasterFollowed(String masterId) {
        // Looks the id up in the locally kept followed set, which onSuccess and onFailure update;
        // no request is made.
        return StringSetManager.getInstance().contains(masterId);
    }

    /**
     * Request a page of the movie ranking (tag 102).
     */
    public int requestMovieRanking(String uid, int pageNumber, int pageCount, String date, LoadCallback callback) {
        // A result of -1 tells the caller the request was skipped because the flag was set; in
        // that case the callback is not stored.
        int id = -1;
        if (!requesting) {
            id = HttpManager.getInstance().sendRequest(
                    "http://api.server.example", 102,
                    ReportManager.getRequestBuilder().buildMovieRankingJson(uid, pageNumber, pageCount, date), this);
            requesting = true;
            this.putCallback(id, callback);
        }
        return id;
    }

    /**
     * Request a page of the master ranking (tag 113).
     */
    public int requestMasterRanking(String uid, int flag, int pageNumber, int pageCount, LoadCallback callback) {
        // Sent even while the flag is set, yet it sets the flag itself, so guarded requests such
        // as requestMovieRanking return -1 until this reply arrives.
        int id = HttpManager.getInstance().sendRequest(
                "http://api.server.example", 113,
                ReportManager.getRequestBuilder().buildFlagPageJson(uid, flag, pageNumber, pageCount), this);
        requesting = true;
        this.putCallback(id, callback);
        return id;
    }

    /**
     * Request a master's page: the master, its series, ranked and newest videos.
     */
    public int requestMasterPage(String uid, String masterId, LoadCallback callback) {
        // Sent regardless of the flag and leaves it untouched, like the series, video, discover
        // and category page requests below, so several of these may run side by side.
        int id = HttpManager.getInstance().sendRequest(
                "http://api.server.example", 114,
                ReportManager.getRequestBuilder().buildMasterStatJson(uid, masterId), this);
        this.putCallback(id, callback);
        return id;
    }

    /**
     * Request a page of a master's series (tag 119).
     */
    public int requestMasterSeries(String uid, String masterId, int pageNumber, int pageCount, LoadCallback callback) {
        int id = HttpManager.getInstance().sendRequest(
                "http://api.server.example", 119,
                ReportManager.getRequestBuilder().buildMasterPageStatJson(uid, masterId, pageNumber, pageCount), this);
        this.putCallback(id, callback);
        return id;
    }

    /**
     * Request a master's home: the master with its newest and hottest videos.
     */
    public int requestMasterHome(String uid, String masterId, LoadCallback callback) {
        // Guarded like requestMovieRanking: while the flag is set, it returns -1 and sends
        // nothing.
        int id = -1;
        if (!requesting) {
            id = HttpManager.getInstance().sendRequest(
                    "http://api.server.example", 107,
                    ReportManager.getRequestBuilder().buildMasterJson(uid, masterId), this);
            requesting = true;
            this.putCallback(id, callback);
        }
        return id;
    }

    /**
     * Request the masters the user follows (tag 109).
     */
    public int requestFollowedMasters(String uid, int flag, LoadCallback callback) {
        int id = -1;
        if (!requesting) {
            id = HttpManager.getInstance().sendRequest(
                    "http://api.server.example", 109,
                    ReportManager.getRequestBuilder().buildFlagJson(uid, flag), this);
            requesting = true;
            this.putCallback(id, callback);
        }
        return id;
    }

    /**
     * Request the count of movies newer than a date (tag 112).
     */
    public int requestUpdateCount(String uid, String date, LoadCallback callback) {
        int id = -1;
        if (!requesting) {
            id = HttpManager.getInstance().sendRequest(
                    "http://api.server.example", 112,
                    ReportManager.getRequestBuilder().buildDateStatJson(uid, date), this);
            requesting = true;
            this.putCallback(id, callback);
        }
        return id;
    }

    /**
     * Request a page of a master's videos (tag 116).
     */
    public int requestMasterVideos(String uid, String masterId, int flag,
                                   String date, int pageIndex, int pageSize, LoadCallback callback) {
        int id = HttpManager.getInstance().sendRequest(
                "http://api.server.example", 116,
                ReportManager.getRequestBuilder().buildMasterFlagJson(uid, masterId, flag, date, pageIndex, pageSize), this);
        this.putCallback(id, callback);
        return id;
    }

    /**
     * Request a page of movies under a flag, for Discover (tag 117).
     */
    public int requestDiscoverMovies(String uid, int flag, int pageIndex, int pageSize, LoadCallback callback) {
        int id = HttpManager.getInstance().sendRequest(
                "http://api.server.example", 117,
                ReportManager.getRequestBuilder().buildFlagPageStatJson(uid, flag, pageIndex, pageSize), this);
        this.putCallback(id, callback);
        return id;
    }

    /**
     * Request a page of a category's movies (tag 118).
     */
    public int requestCategoryMovies(String uid, int flag, int pageIndex, int pageSize, LoadCallback callback) {
        int id = HttpManager.getInstance().sendRequest(
                "http://api.server.example", 118,
                ReportManager.getRequestBuilder().buildFlagStatJson(uid, flag, pageIndex, pageSize), this);
        this.putCallback(id, callback);
        return id;
    }

    /**
     * Request a page of a series' videos (tag 115).
     */
    public int requestSeriesVideos(String uid, String seriesId, int pageIndex, int pageSize, LoadCallback callback) {
        int id = HttpManager.getInstance().sendRequest(
                "http://api.server.example", 115,
                ReportManager.getRequestBuilder().buildSeriesPageJson(uid, seriesId, pageIndex, pageSize), this);
        this.putCallback(id, callback);
        return id;
    }

    /**
     * Check if any master is followed.
     */
    public synchronized boolean hasFollowedMasters() {
        // Reads the local followed set only; no request is made.
        return StringSetManager.getInstance().isNotEmpty();
    }

    /**
     * Request to follow a master (tag 105); opens the login screen when no user id is given.
     */
    public void requestFollowMaster(Activity activity, int fromWhichButton,
                                   String uid, String masterId, LoadCallback callback) {
        // A blank uid means no one is logged in: the login screen opens for result 999 carrying
        // the button and the master id, nothing is sent, and the callback is neither stored nor
        // called.
        if (StringUtil.isBlank(uid)) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("com.lansarix.playlet.intent.action.extra.from_which_btn_scribed", fromWhichButton);
            intent.putExtra("com.lansarix.playlet.intent.action.extra.master_id", masterId);
            activity.startActivityForResult(intent, 999);
        } else {
            if (!requesting) {
                int id = HttpManager.getInstance().sendRequest(
                        "http://api.server.example", 105,
                        ReportManager.getRequestBuilder().buildMasterFollowJson(uid, masterId), this);
                // Remembered so that onFailure can record this master when a follow fails with
                // code -900.
                this.masterId = masterId;
                requesting = true;
                this.putCallback(id, callback);
            }

        }
    }

    /**
     * Request to unfollow a master (tag 106).
     */
    public void requestUnfollowMaster(Activity activity, String uid, String masterId, LoadCallback callback) {
        // Guarded by the flag; when the flag is set the call does nothing and the callback is
        // never invoked.
        if (!requesting) {
            int id = HttpManager.getInstance().sendRequest(
                    "http://api.server.example", 106,
                    ReportManager.getRequestBuilder().buildMasterUnfollowJson(uid, masterId), this);
            this.masterId = masterId;
            requesting = true;
            this.putCallback(id, callback);
        }
    }

    @Override
    public void onStateMessage(NetCallback.State state, int code, String msg) {

    }

    @Override
    public void onFailure(int requestTag, int id, int code, String msg) {
        // When a follow request fails with code -900, the master remembered at send time is still
        // added to the followed set. Other codes, and unfollow failures, leave the set unchanged.
        // The callback then receives the code and message through onResult.
        switch (requestTag) {

            case 105:
                switch (code) {
                    case -900:
                        StringSetManager.getInstance().add(masterId);
                        break;
                }
                break;

            case 106:
                break;
        }
        LoadCallback callback = callbacks.get(id);
        if (callback != null) {
            callback.onResult(requestTag, id, code, msg);
        }
        this.removeCallback(id);
        requesting = false;
    }

    @Override
    public void onStateChanged(NetCallback.State state, int id) {

    }

    @Override
    public void onSendProgress(long total, long progress, int id) {

    }

    @Override
    public void onReceiveProgress(long total, long progress, int id) {

    }

    @Override
    public void onSuccess(int requestTag, BaseResponse response, int id) {
        LoadCallback callback = callbacks.get(id);
        // The followed set is updated before the callback runs, so the callback already sees the
        // new isMasterFollowed value. Tag 105 adds the id carried in the response and tag 106
        // removes it; these casts require MasterIdResponse and MasterUnfollowResponse objects
        // respectively.
        switch (requestTag) {

            case 105: {
                MasterIdResponse idResp = (MasterIdResponse) response;
                StringSetManager.getInstance().add(idResp.getMasterId());
                break;
            }

            case 106: {
                MasterUnfollowResponse idResp = (MasterUnfollowResponse) response;
                StringSetManager.getInstance().remove(idResp.getMasterId());
                break;
            }

        }
        if (callback != null) {
            callback.onItemResult(requestTag, response, id);
        }
        this.removeCallback(id);
        // Cleared for every reply, including replies to unguarded requests that never set it.
        requesting = false;
    }
}

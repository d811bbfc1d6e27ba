/*
 * Fetches a movie's detail (request tag 104) and routes the reply to the caller's callback, keyed
 * by request id. There is no in-flight gate, so several detail requests may run at once.
 * unregisterCallback lets a screen detach before replies arrive, after which those replies are
 * dropped. The network and login checks delegate to ConnectManager and AccountStore.
 */
package com.lansarix.playlet.ui.model;

import android.content.Context;
import android.util.SparseArray;

import com.lansarix.playlet.account.AccountStore;
import com.lansarix.playlet.net.ConnectManager;
import com.lansarix.playlet.net.HttpManager;
import com.lansarix.playlet.net.NetCallback;
import com.lansarix.playlet.net.response.BaseResponse;
import com.lansarix.playlet.report.ReportManager;
import com.lansarix.playlet.ui.LoadCallback;

/**
 * Model of movie detail.
 */
public class MovieDetailModel implements NetCallback {

    private Context context;
    private SparseArray<LoadCallback> callbacks = new SparseArray<>();

    public MovieDetailModel(Context context) {
        this.context = context;
    }

    private void putCallback(int id, LoadCallback callback) {
        callbacks.put(id, callback);
    }

    private void removeCallback(int id) {
        callbacks.remove(id);
    }

    /**
     * Removes every entry whose callback equals the given one, so a callback registered for
     * several requests is detached from all of them. Replies for those ids then find no callback
     * and are ignored.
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

    public boolean isNetworkConnected() {
        return ConnectManager.isConnected(context);
    }

    public String getUserName(Context context) {
        return AccountStore.getInstance().getAccountUid(context);
    }

    public boolean isLoggedIn(Context context) {
        return AccountStore.getInstance().isLoggedIn(context);
    }

    /**
     * Returns the id HttpManager assigned, which is also the key the reply carries into onSuccess
     * or onFailure.
     */
    public int requestDetail(String uid, String movieId, LoadCallback callback) {
        int id = HttpManager.getInstance().sendRequest(
                "http://api.server.example", 104,
                ReportManager.getRequestBuilder().buildMovieDetailJson(uid, movieId), this);
        this.putCallback(id, callback);
        return id;
    }

    @Override
    public void onSuccess(int requestTag, BaseResponse response, int id) {
        // Successful replies go to onItemResult and failures to onResult. Either way the id's
        // entry is removed, so each callback hears at most once per request.
        LoadCallback callback = callbacks.get(id);
        if (callback != null) {
            callback.onItemResult(requestTag, response, id);
        }
        this.removeCallback(id);
    }

    @Override
    public void onFailure(int requestTag, int id, int code, String msg) {
        LoadCallback callback = callbacks.get(id);
        if (callback != null) {
            callback.onResult(requestTag, id, code, msg);
        }
        this.removeCallback(id);
    }

    @Override
    public void onStateChanged(NetCallback.State state, int id) {

    }

    @Override
    public void onSendProgress(long total, long progress, int id) {

    }

    @Override
    public void onStateMessage(NetCallback.State state, int code, String msg) {

    }

    @Override
    public void onReceiveProgress(long total, long progress, int id) {

    }
}

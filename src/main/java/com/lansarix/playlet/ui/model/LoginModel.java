/*
 * Runs the login request and keeps the local account in step with it. sendLoginRequest posts one
 * request, tag 100, built from an open id and a login type, and parks the caller's callback under
 * the returned request id. Later, onSuccess or onFailure hands the result to that callback and
 * reopens the gate for another request. The save, get and clear methods delegate to AccountStore,
 * and the broadcast methods announce a login to the rest of the app through intents.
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
import com.lansarix.playlet.report.ReportManager;
import com.lansarix.playlet.ui.LoadCallback;

/**
 * This class is used when the client application prompts the user to log on or
 * otherwise register with the service.
 */
public class LoginModel implements NetCallback {

    private Context context;
    /**
     * Gate shared by every login call: it is true from a send until onSuccess or onFailure, which
     * are the only places that clear it.
     */
    private boolean requesting = false;
    /**
     * Maps each request id returned by HttpManager to the callback waiting for it; an entry is
     * removed once its reply arrives.
     */
    private SparseArray<LoadCallback> callbacks = new SparseArray<>();

    public LoginModel(Context context) {
        this.context = context;
    }

    private void putCallback(int id, LoadCallback callback) {
        callbacks.put(id, callback);
    }

    private void removeCallback(int id) {
        callbacks.remove(id);
    }

    /**
     * Send login request.
     */
    public void sendLoginRequest(int loginType, String openId, LoadCallback callback) {
        // While a request is in flight, a second call is dropped: nothing is sent, and its
        // callback is never registered or invoked.
        if (!requesting) {
            int id = HttpManager.getInstance().sendRequest(
                    "http://api.server.example", 100,
                    ReportManager.getRequestBuilder().buildPlatformJson(openId, loginType), this);
            requesting = true;
            putCallback(id, callback);
        }
    }

    /**
     * Save user id.
     */
    public void saveUid(String userId) {
        AccountStore.getInstance().saveAccountUid(context, userId);
    }

    /**
     * Save user token.
     */
    public void saveSessionKey(String token) {
        AccountStore.getInstance().saveSessionKey(context, token);
    }

    /**
     * Get user name from local account.
     */
    public String getUserName(Context context) {
        // Uses the context argument rather than the stored one, and returns the account uid rather
        // than a separate display name.
        return AccountStore.getInstance().getAccountUid(context);
    }

    /**
     * Get user token from local account.
     */
    public String getUserToken(Context context) {
        return AccountStore.getInstance().getUserToken(context);
    }

    /**
     * Save user secret key.
     */
    public void saveSecret(String secret) {
        AccountStore.getInstance().saveSecret(context, secret);
    }

    /**
     * Save user type.
     */
    public void saveUserType(int type) {
        AccountStore.getInstance().saveLoginType(context, type);
    }

    /**
     * Clear user data.
     */
    public void clearUser() {
        AccountStore.getInstance().clear(context);
    }

    /**
     * The broadcast goes out through the given activity and carries the user id under the uid
     * extra; receivers match on the action string.
     */
    public void broadcastLogin(String userId, Activity activity) {
        Intent intent = new Intent("com.lansarix.playlet.intent.action.USER_LOGIN");
        intent.putExtra("uid", userId);
        activity.sendBroadcast(intent);
    }

    public void broadcastQqLogin(String userName, String headUrl, Activity activity) {
        Intent intent = new Intent("com.lansarix.playlet.intent.action.GET_QQ_BASE_INFO_SUCCESS");
        intent.putExtra("nickname", userName);
        intent.putExtra("figure_url", headUrl);
        activity.sendBroadcast(intent);
    }

    @Override
    public void onSuccess(int requestTag, BaseResponse response, int id) {
        // The callback is looked up by the id the send returned. If none is stored, the reply is
        // dropped, but the entry removal and the gate reset still run.
        LoadCallback callback = callbacks.get(id);
        if (callback != null) {
            callback.onItemResult(requestTag, response, id);
        }
        removeCallback(id);
        requesting = false;
    }

    @Override
    public void onStateMessage(NetCallback.State state, int code, String msg) {

    }

    @Override
    public void onFailure(int requestTag, int id, int code, String msg) {
        LoadCallback callback = callbacks.get(id);
        if (callback != null) {
            callback.onResult(requestTag, id, code, msg);
        }
        removeCallback(id);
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
}

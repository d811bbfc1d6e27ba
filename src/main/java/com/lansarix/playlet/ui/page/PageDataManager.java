/*
 * Single shared entry point for loading feed data: each request method sends a request through
 * HttpManager with this object as the network callback, stores the caller's LoadCallback under the
 * returned request id, and returns that id. When a response arrives, onSuccess or onFailure looks
 * up the callback by id, delivers the result once, and drops the entry. The class also wraps the
 * account uid store and a stored home page refresh time, which isRefreshExpired compares against a
 * one hour window.
 */
package com.lansarix.playlet.ui.page;

import android.content.Context;
import android.util.SparseArray;

import com.lansarix.playlet.account.AccountStore;
import com.lansarix.playlet.net.HttpManager;
import com.lansarix.playlet.net.NetCallback;
import com.lansarix.playlet.net.response.BaseResponse;
import com.lansarix.playlet.report.ReportManager;
import com.lansarix.playlet.ui.LoadCallback;
import com.lansarix.playlet.util.PreferenceHelper;

/**
 * 加载数据统一入口管理
 */
public class PageDataManager implements NetCallback {

    /**
     * One hour, 3,600,000 ms; the refresh window used by isRefreshExpired.
     */
    private static final long CACHE_DURATION_MS = 1 * 60 * 60 * 1000L;

    /**
     * Created lazily on the first getInstance call and kept for the rest of the process.
     */
    private static PageDataManager instance;

    /**
     * 存放请求结果回调
     */
    private SparseArray<LoadCallback> callbacks = new SparseArray<LoadCallback>();

    private PageDataManager() {

    }

    /**
     * Synchronized so two threads calling this first at the same moment still end up with one
     * instance.
     */
    public static synchronized PageDataManager getInstance() {
        if (instance == null) {
            instance = new PageDataManager();
        }
        return instance;
    }

    private synchronized void putCallback(int reqId, LoadCallback callback) {
        callbacks.put(reqId, callback);
    }

    private synchronized void removeCallback(int reqId) {
        callbacks.remove(reqId);
    }

    /**
     * Removes every pending entry whose callback equals the given one, so a caller with several
     * requests in flight drops all of them; any response that comes later finds no callback and is
     * discarded.
     */
    public synchronized void unregisterCallback(LoadCallback callback) {
        // Walk backwards so removals do not shift the entries still to be checked
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            LoadCallback cb = callbacks.valueAt(i);
            if (cb.equals(callback)) {
                callbacks.removeAt(i);
            }
        }
    }

    /**
     * 是否已经登陆
     */
    public boolean isLoggedIn(Context c) {
        return AccountStore.getInstance().isLoggedIn(c);
    }

    /**
     * 保存登陆用户的uid
     */
    public synchronized void storeUserInfo(Context c, String uid) {
        AccountStore.getInstance().saveAccountUid(c, uid);
    }

    /**
     * 设置刷新时间
     */
    public synchronized void setRefreshTime(Context c, long time) {
        // Written under the same key that isRefreshExpired reads.
        PreferenceHelper.getInstance(c).putLong("home_page_refresh_time", time);
    }

    /**
     * 刷新时间是否到期
     */
    public boolean isRefreshExpired(Context c, long when) {
        PreferenceHelper ph = PreferenceHelper.getInstance(c);
        long last = ph.getLong("home_page_refresh_time");
        // Strictly greater than the window: with last 1,000 and when 3,601,000 the gap is exactly
        // 3,600,000 and the result is false; one millisecond later it becomes true.
        if (when - last > CACHE_DURATION_MS) {
            return true;
        }
        return false;
    }

    /**
     * 获取用户uid
     */
    public String getUserId(Context c) {
        return AccountStore.getInstance().getAccountUid(c);
    }


    /**
     * 分页获取好视频推荐列表数据
     *
     * @param uid      用户ID
     * @param page     请求第几个page
     * @param limit    指定每个page的条目数目
     * @param lastDate 最后一条好视频的日期
     * @return 请求ID
     */
    public int requestPageList(String uid, int page, int limit, String lastDate, LoadCallback callback) {
        // The three request methods differ only in the request code and the body builder; the id
        // HttpManager returns is what later responses are matched by.
        int reqId = HttpManager.getInstance().sendRequest("http://api.server.example", 101,
                ReportManager.getRequestBuilder().buildPageJson(uid, page, limit, lastDate), this);
        // Stored only after sendRequest has returned the id, since the id is the key.
        putCallback(reqId, callback);
        return reqId;
    }

    /**
     * 获取一个master的好视频数据
     *
     * @return 请求ID
     */
    public int requestMasterPageList(String uid, int page, int limit, String lastDate, String masterId, LoadCallback callback) {
        int reqId = HttpManager.getInstance().sendRequest("http://api.server.example", 110,
                ReportManager.getRequestBuilder().buildPageMasterJson(uid, page, limit, lastDate, masterId), this);
        putCallback(reqId, callback);
        return reqId;
    }

    /**
     * 获取date之后的新视频
     *
     * @return 请求ID
     */
    public int requestNewMovies(String uid, String date, LoadCallback callback) {
        int reqId = HttpManager.getInstance().sendRequest("http://api.server.example", 103,
                ReportManager.getRequestBuilder().buildDateJson(uid, date), this);
        putCallback(reqId, callback);
        return reqId;
    }

    @Override
    public void onStateChanged(NetCallback.State state, int reqId) {
    }

    @Override
    public void onSuccess(int code, BaseResponse response, int reqId) {
        // The entry is removed whether or not a callback was found, so each request id gets at
        // most one delivery.
        LoadCallback callback = callbacks.get(reqId);
        if (callback != null) {
            callback.onItemResult(code, response, reqId);
        }
        removeCallback(reqId);
    }

    @Override
    public void onSendProgress(long total, long current, int reqId) {
    }

    @Override
    public void onFailure(int code, int reqId, int errorCode, String message) {
        // Failures go to onResult with the error code and message, while successes go to
        // onItemResult.
        LoadCallback callback = callbacks.get(reqId);
        if (callback != null) {
            callback.onResult(code, reqId, errorCode, message);
        }
        removeCallback(reqId);
    }

    @Override
    public void onStateMessage(NetCallback.State state, int code, String message) {
    }

    @Override
    public void onReceiveProgress(long total, long current, int reqId) {
    }
}

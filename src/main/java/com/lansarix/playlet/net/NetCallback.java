package com.lansarix.playlet.net;

import com.lansarix.playlet.net.response.BaseResponse;

/**
 * Receives the result of a request sent through HttpManager, which reports no state or progress.
 * Every call comes on the main thread, after sendRequest has returned; each request ends with
 * exactly one onSuccess (errorcode 0) or onFailure (a server code or one of HttpManager's ERROR_
 * codes).
 */
public interface NetCallback {

    /**
     * Stages of a request.
     */
    enum State {
        CONNECTING, RECEIVING
    }

    /**
     * HttpManager never calls this, the progress methods or onStateMessage; implementations must
     * still define them.
     */
    void onStateChanged(State state, int id);

    /**
     * The HTTP status code and message of the reply.
     */
    void onStateMessage(State state, int code, String msg);

    void onSendProgress(long total, long progress, int id);

    void onReceiveProgress(long total, long progress, int id);

    void onSuccess(int requestTag, BaseResponse response, int id);

    /**
     * code is never 0 here; id is the value sendRequest returned.
     */
    void onFailure(int requestTag, int id, int code, String msg);
}

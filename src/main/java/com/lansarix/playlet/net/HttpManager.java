package com.lansarix.playlet.net;

import android.os.Handler;
import android.os.Looper;

import com.lansarix.playlet.net.response.BaseResponse2;
import com.lansarix.playlet.report.RequestFactory;
import com.lansarix.playlet.util.StringUtil;
import com.lansarix.playlet.widget.PlayletApplication;

import org.json.JSONException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends the app's requests: each JSON body is POSTed on a thread of its own, the reply is parsed by
 * RequestFactory for the request's tag, and the result is posted to the main thread.
 */
public class HttpManager {

    /**
     * Failure codes of HttpManager's own, apart from the server's (0 is success, -900 "already
     * subscribed"): no network, an I/O failure or an HTTP status other than 200, a reply that does
     * not parse, and a request without a body.
     */
    public static final int ERROR_NO_NETWORK = -1001;
    public static final int ERROR_IO = -1002;
    public static final int ERROR_PARSE = -1003;
    public static final int ERROR_NO_BODY = -1004;

    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int READ_TIMEOUT_MS = 20000;

    private static HttpManager instance;

    /**
     * Request ids are unique in the process and never -1, which callers use for "not sent".
     */
    private final AtomicInteger nextId = new AtomicInteger(1);

    private HttpManager() {
    }

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * Sends body to url and returns the request's id at once; the callback never runs before this
     * returns.
     */
    public int sendRequest(final String url, final int requestTag, final String body, final NetCallback callback) {
        final int id = nextId.getAndIncrement();
        if (body == null) {
            fail(callback, requestTag, id, ERROR_NO_BODY, "no request body");
        } else if (!ConnectManager.isConnected(PlayletApplication.getInstance())) {
            fail(callback, requestTag, id, ERROR_NO_NETWORK, "no network");
        } else {
            new Thread(() -> send(url, requestTag, body, callback, id), "HttpManager-" + id).start();
        }
        return id;
    }

    private void send(String url, int requestTag, String body, NetCallback callback, int id) {
        String reply;
        try {
            post(() -> callback.onStateChanged(NetCallback.State.CONNECTING, id));
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(out.length);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream os = conn.getOutputStream()) {
                os.write(out);
            }
            post(() -> callback.onSendProgress(out.length, out.length, id));
            int status = conn.getResponseCode();
            String message = conn.getResponseMessage();
            post(() -> callback.onStateMessage(NetCallback.State.RECEIVING, status, message));
            if (status != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                fail(callback, requestTag, id, ERROR_IO, "HTTP " + status + " " + message);
                return;
            }
            reply = StringUtil.readStream(conn.getInputStream());
            conn.disconnect();
        } catch (IOException e) {
            fail(callback, requestTag, id, ERROR_IO, e.toString());
            return;
        }
        long length = reply.length();
        post(() -> callback.onReceiveProgress(length, length, id));

        BaseResponse2 response;
        try {
            response = RequestFactory.createRequest(requestTag, reply);
        } catch (JSONException e) {
            response = null;
        }
        if (response == null) {
            fail(callback, requestTag, id, ERROR_PARSE, "reply does not parse: " + reply);
        } else if (response.getErrorCode() == 0) {
            BaseResponse2 success = response;
            post(() -> callback.onSuccess(requestTag, success, id));
        } else {
            fail(callback, requestTag, id, response.getErrorCode(), response.getErrorMsg());
        }
    }

    private void fail(NetCallback callback, int requestTag, int id, int code, String msg) {
        post(() -> callback.onFailure(requestTag, id, code, msg));
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}

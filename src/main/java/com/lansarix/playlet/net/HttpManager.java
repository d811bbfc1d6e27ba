package com.lansarix.playlet.net;

import android.os.Handler;
import android.os.Looper;

import com.lansarix.playlet.net.response.BaseResponse;
import com.lansarix.playlet.report.ResponseFactory;
import com.lansarix.playlet.util.StringUtil;
import com.lansarix.playlet.widget.PlayletApplication;

import org.json.JSONException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends the app's requests: each JSON body is POSTed on a thread of its own, the reply is parsed by
 * ResponseFactory for the request's tag, and the result is posted to the main thread.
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
        // Taken before any check, so requests that fail at once also use up an id.
        final int id = nextId.getAndIncrement();
        // Both early failures still get an id and a callback, posted to the main thread like a
        // real reply.
        if (body == null) {
            fail(callback, requestTag, id, ERROR_NO_BODY, "no request body");
        } else if (!ConnectManager.isConnected(PlayletApplication.getInstance())) {
            fail(callback, requestTag, id, ERROR_NO_NETWORK, "no network");
        } else {
            // One thread per request; its name carries the id, e.g. "HttpManager-7".
            new Thread(new Runnable() {
                @Override
                public void run() {
                    send(url, requestTag, body, callback, id);
                }
            }, "HttpManager-" + id).start();
        }
        return id;
    }

    private void send(String url, int requestTag, String body, NetCallback callback, int id) {
        String reply;
        try {
            // An encoding failure surfaces as IOException and is reported as ERROR_IO.
            byte[] out = body.getBytes("UTF-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // The length is the UTF-8 byte count, not the character count: a body of "é" is 1
            // character but 2 bytes. Fixed-length mode needs exactly that many bytes written.
            conn.setFixedLengthStreamingMode(out.length);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream os = conn.getOutputStream();
            try {
                os.write(out);
            } finally {
                os.close();
            }
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                // Any status but 200, such as 204 or 404, is reported as ERROR_IO with text like
                // "HTTP 404 Not Found"; the body is not read.
                fail(callback, requestTag, id, ERROR_IO, "HTTP " + status + " " + conn.getResponseMessage());
                conn.disconnect();
                return;
            }
            reply = StringUtil.readStream(conn.getInputStream());
            conn.disconnect();
        } catch (IOException e) {
            fail(callback, requestTag, id, ERROR_IO, e.toString());
            return;
        }

        BaseResponse response;
        try {
            // An unknown tag gives null, and a malformed or incomplete reply throws; both end as
            // ERROR_PARSE below.
            response = ResponseFactory.createResponse(requestTag, reply);
        } catch (JSONException e) {
            response = null;
        }
        if (response == null) {
            fail(callback, requestTag, id, ERROR_PARSE, "reply does not parse: " + reply);
        } else if (response.getErrorCode() == 0) {
            deliver(callback, requestTag, id, response, 0, null);
        } else {
            fail(callback, requestTag, id, response.getErrorCode(), response.getErrorMsg());
        }
    }

    private void fail(NetCallback callback, int requestTag, int id, int code, String msg) {
        deliver(callback, requestTag, id, null, code, msg);
    }

    /** Posts the result to the main thread: onSuccess with a response, else onFailure. */
    private static void deliver(final NetCallback callback, final int requestTag, final int id,
            final BaseResponse response, final int code, final String msg) {
        // The Handler is bound to the main looper, so delivery works from any calling thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    callback.onSuccess(requestTag, response, id);
                } else {
                    callback.onFailure(requestTag, id, code, msg);
                }
            }
        });
    }
}

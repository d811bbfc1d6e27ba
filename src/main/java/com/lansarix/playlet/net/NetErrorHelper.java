package com.lansarix.playlet.net;

import com.lansarix.playlet.R;

/**
 * Turns the code that reaches LoadCallback.onResult into the warning a screen shows.
 */
public final class NetErrorHelper {

    /**
     * Every code but 0 (success) is an error.
     */
    public static boolean isError(int code) {
        return code != 0;
    }

    /**
     * The string resource of the warning for this code; codes that HttpManager did not make come
     * from the server.
     */
    public static int getMessageId(int code) {
        // Check isError first: 0 also falls to default and would give the server message.
        switch (code) {
            case HttpManager.ERROR_NO_NETWORK:
                return R.string.net_error_no_network;
            case HttpManager.ERROR_IO:
                return R.string.net_error_io;
            case HttpManager.ERROR_PARSE:
            case HttpManager.ERROR_NO_BODY:
                return R.string.net_error_data;
            // Server codes such as -900 land here too.
            default:
                return R.string.net_error_server;
        }
    }
}

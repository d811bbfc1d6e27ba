package com.lansarix.playlet.widget;

/**
 * A container that lays loading and failed states over its content.
 */
public interface PageStateView {
    void showLoading();

    void hideLoading();

    void showFailed(int code, String content);

    void showError(int code, String msg, String url);

    void hideFailed();

    void reset();
}

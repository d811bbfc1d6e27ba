/*
 * Routes the result of loading a movie's detail. On success the response goes to the activity's
 * handleDetailResponse and the video wrapper switches from loading to content. On failure the
 * wrapper leaves loading and shows an error state with the code and a load-failed hint.
 */
package com.lansarix.playlet.ui;

import com.lansarix.playlet.R;
import com.lansarix.playlet.net.response.BaseResponse;
import com.lansarix.playlet.net.response.MovieDetailResponse;

/**
 * 加载视频详情并播放操作的操作回调
 */
class VideoDetailLoadCallback implements LoadCallback {

    final VideoDetailActivity activity;

    VideoDetailLoadCallback(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemResult(int tag, BaseResponse response, int id) {
        // The cast requires each successful response delivered here to be a MovieDetailResponse;
        // any other subtype throws a ClassCastException.
        MovieDetailResponse detailResponse = (MovieDetailResponse) response;
        activity.handleDetailResponse(detailResponse);
        activity.videoWrapper.hideLoading();
        activity.videoWrapper.showContent();
    }

    @Override
    public void onResult(int tag, int id, int code, String msg) {
        activity.videoWrapper.hideLoading();
        activity.videoWrapper.showError(code, activity.getString(R.string.load_failed_hint));
    }
}

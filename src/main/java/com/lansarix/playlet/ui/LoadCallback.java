package com.lansarix.playlet.ui;

import com.lansarix.playlet.net.response.BaseResponse2;

/**
 * Callback for list loads: a paged summary result and a per-item result.
 */
public interface LoadCallback {
  void onResult(int result, int count, int page, String msg);

  void onItemResult(int action, BaseResponse2 result, int count);
}

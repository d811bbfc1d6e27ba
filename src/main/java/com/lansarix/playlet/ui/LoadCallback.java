/*
 * Callback for load outcomes, delivered either as a code and message or as a response object.
 */
package com.lansarix.playlet.ui;

import com.lansarix.playlet.net.response.BaseResponse;

public interface LoadCallback {
  void onResult(int tag, int id, int code, String msg);

  void onItemResult(int tag, BaseResponse response, int id);
}

/*
 * Parses a reply that carries only status: errorcode and errormsg always, and accept_time only
 * when the code is 0, with no payload.
 */
package com.lansarix.playlet.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusResponse extends BaseResponse {

	@Override
	public BaseResponse parse(String jsonStr) throws JSONException {
		JSONObject jsonObject = new JSONObject(jsonStr);

		// 解析错误码和错误消息
		int errorCode = jsonObject.getInt("errorcode");
		String errorMsg = jsonObject.getString("errormsg");
		this.setErrorCode(errorCode);
		this.setErrorMsg(errorMsg);

		// A non-zero code leaves acceptTime as it was.
		if (errorCode == 0) {
			// 解析accept_time项
			String acceptTimeStr = jsonObject.getString("accept_time");
			this.setAcceptTime(acceptTimeStr);
		}
		return this;
	}

}

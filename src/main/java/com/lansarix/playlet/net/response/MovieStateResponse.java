/*
 * Parses a response with no payload beyond the error fields and accept_time. errorcode and
 * errormsg are always read; accept_time is read only when errorcode is 0.
 */
package com.lansarix.playlet.net.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief errorcodeとaccept_timeのみを持つレスポンス
 */
public class MovieStateResponse extends BaseResponse {

	public MovieStateResponse() {

	}

	@Override
	public BaseResponse parse(String jsonStr) throws JSONException {
		JSONObject jsonObj = new JSONObject(jsonStr);

		int errCode = jsonObj.getInt("errorcode");
		String errMsg = jsonObj.getString("errormsg");

		setErrorCode(errCode);
		setErrorMsg(errMsg);

		// 正常返回
		if (errCode == 0) {
			// 認証時間
			setAcceptTime(jsonObj.getString("accept_time"));
		}

		return this;
	}

}

/*
 * Parses a response carrying only accept_time beyond the error fields. errorcode and errormsg are
 * read first; accept_time is read only when errorcode is 0, else left as before.
 */
package com.lansarix.playlet.net.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief 存在したらAcceptTime戻ります
 */
public class AcceptTimeResponse extends BaseResponse {

	public AcceptTimeResponse() {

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

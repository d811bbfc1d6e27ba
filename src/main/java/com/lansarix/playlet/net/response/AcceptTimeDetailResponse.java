/*
 * Parses a response whose only payload is accept_time. errorcode and errormsg are required, and
 * accept_time is read only when errorcode is 0; on any other code it keeps the value it already
 * had.
 */
package com.lansarix.playlet.net.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief 正しいときはAcceptTimeを返す
 */
public class AcceptTimeDetailResponse extends BaseResponse {
	public AcceptTimeDetailResponse() {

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

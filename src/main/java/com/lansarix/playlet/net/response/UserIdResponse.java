/*
 * Parses a response carrying a user id under the key uid. errorcode and errormsg are read first,
 * then accept_time and uid only when errorcode is 0; on other codes userId keeps its prior value,
 * null by default.
 */
package com.lansarix.playlet.net.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief ユーザーID（uid）を返すレスポンス
 */
public class UserIdResponse extends BaseResponse {
	private String userId;

	public UserIdResponse() {

	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public BaseResponse parse(String jsonStr) throws JSONException {
		JSONObject jsonObj = new JSONObject(jsonStr);
		// エラーコード
		int errCode = jsonObj.getInt("errorcode");
		String errMsg = jsonObj.getString("errormsg");
		setErrorCode(errCode);
		setErrorMsg(errMsg);

		// 正常返回
		if (errCode == 0) {
			// 認証時間
			setAcceptTime(jsonObj.getString("accept_time"));
			// uid
			setUserId(jsonObj.getString("uid"));
		}

		return this;
	}

}

/*
 * Parses a response that returns a master id. errorcode and errormsg are always read; accept_time
 * and master_id are read only when errorcode is 0, so masterId stays null on other codes unless
 * set earlier.
 */
package com.lansarix.playlet.net.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief master_idを返すレスポンス
 */
public class MasterUnfollowResponse extends BaseResponse {
	// / <summary>
	// / MasterId
	// / </summary>
	private String masterId;

	public MasterUnfollowResponse() {

	}

	public String getMasterId() {
		return masterId;
	}

	public void setMasterId(String masterId) {
		this.masterId = masterId;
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
			// MasterId
			setMasterId(jsonObj.getString("master_id"));
		}

		return this;
	}

}

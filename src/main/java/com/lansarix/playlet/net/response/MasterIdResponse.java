/*
 * Parses a response carrying a master id. errorcode and errormsg are read first, and accept_time
 * and master_id only when errorcode is 0; on any other code masterId keeps its prior value, null
 * by default.
 */
package com.lansarix.playlet.net.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief master_idを返すレスポンス
 */
public class MasterIdResponse extends BaseResponse {
	/**
	 * @brief masterId
	 */
	private String masterId;

	public MasterIdResponse() {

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
			// master_id
			setMasterId(jsonObj.getString("master_id"));
		}

		return this;
	}

}

/*
 * Parses a response with an update count. errorcode and errormsg are always read, and accept_time
 * and update_count only when errorcode is 0, so updateCount stays 0 on other codes unless set
 * earlier.
 */
package com.lansarix.playlet.net.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief 更新数を返します。
 */
public class UpdateCountResponse extends BaseResponse {

	private int updateCount;

	public UpdateCountResponse() {

	}

	public int getUpdateCount() {
		return updateCount;
	}

	public void setUpdateCount(int updateCount) {
		this.updateCount = updateCount;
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
			// update_count
			setUpdateCount(jsonObj.getInt("update_count"));
		}

		return this;
	}

}

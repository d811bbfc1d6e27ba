/*
 * Parses a master list response. After errorcode and errormsg, a code of 0 leads to reading
 * accept_time and master_array. Each entry is parsed by MasterDetailModel.parseJson, which may add
 * master ids to the shared subscription set.
 */
package com.lansarix.playlet.net.response;

import java.util.ArrayList;

import com.lansarix.playlet.net.api.model.MasterDetailModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief マスター一覧（master_array）を返すレスポンス
 */
public class MasterListResponse extends BaseResponse {
	private ArrayList<MasterDetailModel> masterList;

	public MasterListResponse() {

	}

	public ArrayList<MasterDetailModel> getMasterList() {
		return masterList;
	}

	public void setMasterList(ArrayList<MasterDetailModel> masterList) {
		this.masterList = masterList;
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
			// 认证时间
			setAcceptTime(jsonObj.getString("accept_time"));

			// 列表
			ArrayList<MasterDetailModel> masterList = new ArrayList<MasterDetailModel>();
			// master_array is required on success. The list is assigned only after all entries
			// parse, so a JSONException keeps the old list, while subscription ids already added
			// stay in the set.
			JSONArray masterArray = jsonObj.getJSONArray("master_array");
			int masterNumber = masterArray.length();
			for (int i = 0; i < masterNumber; i++) {
				JSONObject masterObj = masterArray.getJSONObject(i);
				MasterDetailModel master = (MasterDetailModel) new MasterDetailModel()
						.parseJson(masterObj);
				masterList.add(master);
			}
			setMasterList(masterList);
		}

		return this;
	}

}

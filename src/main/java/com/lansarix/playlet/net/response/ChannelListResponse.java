/*
 * Parses a paged channel list. errorcode and errormsg are always stored; only when the code is 0
 * are accept_time, the master_array entries and if_more read. Each array element becomes a
 * MasterModel through a fresh instance.
 */
package com.lansarix.playlet.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lansarix.playlet.net.api.model.MasterModel;

public class ChannelListResponse extends BaseResponse {

	private ArrayList<MasterModel> channels;
	/**
	 * Defaults to 0, so hasMore is false before a successful parse or after a non-zero error code.
	 */
	private int ifMore = 0;
	private final int moreTrue = 1;
	private final int moreFalse = 0;

	/**
	 * Only the value 1 gives true; 0 or any other number, such as 2, gives false.
	 */
	public boolean hasMore() {
		if (ifMore == moreTrue) {
			return true;
		} else if (ifMore == moreFalse) {
			return false;
		}
		return false;
	}

	public int getIfMore() {
		return ifMore;
	}

	public void setIfMore(int ifMore) {
		this.ifMore = ifMore;
	}

	public ArrayList<MasterModel> getChannels() {
		return channels;
	}

	public void setChannels(ArrayList<MasterModel> channels) {
		this.channels = channels;
	}

	@Override
	public BaseResponse parse(String jsonStr) throws JSONException {
		JSONObject jsonObj = new JSONObject(jsonStr);
		int errorCode = jsonObj.getInt("errorcode");
		String errorMsg = jsonObj.getString("errormsg");
		this.setErrorCode(errorCode);
		this.setErrorMsg(errorMsg);
		if (errorCode == 0) {
			String acceptTime = jsonObj.getString("accept_time");
			this.setAcceptTime(acceptTime);

			ArrayList<MasterModel> chanList = new ArrayList<MasterModel>();
			JSONArray masterArray = jsonObj.getJSONArray("master_array");
			int length = masterArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject masterObj = masterArray.getJSONObject(i);
				MasterModel tmp = new MasterModel();
				chanList.add((MasterModel) tmp.parseJson(masterObj));
			}
			this.setChannels(chanList);

			// Read after the channels are stored, so a missing if_more throws JSONException with
			// the channel list already set.
			int ifMore = jsonObj.getInt("if_more");
			this.setIfMore(ifMore);
		}
		return this;
	}

}

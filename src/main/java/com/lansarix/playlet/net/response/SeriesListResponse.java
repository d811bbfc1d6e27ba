/*
 * Parses a list of series: errorcode and errormsg always, then on code 0 accept_time, an optional
 * if_more and the required series_list array. Each element becomes a SeriesModel through a fresh
 * instance, and hasMore reports whether if_more was 1.
 */
package com.lansarix.playlet.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lansarix.playlet.net.api.model.SeriesModel;

public class SeriesListResponse extends BaseResponse {
	private ArrayList<SeriesModel> seriesList;
	private int ifMore = 0;
	private final int moreTrue = 1;
	private final int moreFalse = 0;

	/**
	 * True only for 1; 0, any other value and a reply without if_more all give false.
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

	public ArrayList<SeriesModel> getSeriesList() {
		return seriesList;
	}

	public void setSeriesList(ArrayList<SeriesModel> seriesList) {
		this.seriesList = seriesList;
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
			// Unlike the movie list responses, if_more may be absent here; it is then stored as 0,
			// so hasMore is false.
			if (jsonObj.has("if_more")) {
				int ifMore = jsonObj.getInt("if_more");
				this.setIfMore(ifMore);
			} else {
				this.setIfMore(0);
			}

			// An empty series_list still yields a non-null, empty list.
			ArrayList<SeriesModel> seriesList = new ArrayList<SeriesModel>();
			JSONArray seriesArray = jsonObj.getJSONArray("series_list");
			int length = seriesArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject seriesObj = seriesArray.getJSONObject(i);
				SeriesModel tmp = new SeriesModel();
				seriesList.add((SeriesModel) tmp.parseJson(seriesObj));
			}
			this.setSeriesList(seriesList);
		}
		return this;
	}
}

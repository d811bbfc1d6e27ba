/*
 * Parses a recommendation reply holding one master and two movie lists, new and hot. errorcode and
 * errormsg are stored first. Only on code 0 are accept_time, master_base, rec_movies_new and
 * rec_movies_hot read, in that order. Each array is required, so a missing one throws
 * JSONException with the earlier fields already set.
 */
package com.lansarix.playlet.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lansarix.playlet.net.api.model.MasterDetailModel;
import com.lansarix.playlet.net.api.model.MovieModel;

public class RecommendResponse extends BaseResponse {

	private MasterDetailModel master;
	private ArrayList<MovieModel> recNew;
	private ArrayList<MovieModel> recHot;

	public MasterDetailModel getMaster() {
		return master;
	}

	public void setMaster(MasterDetailModel master) {
		this.master = master;
	}

	public ArrayList<MovieModel> getRecNew() {
		return recNew;
	}

	public void setRecNew(ArrayList<MovieModel> recNew) {
		this.recNew = recNew;
	}

	public ArrayList<MovieModel> getRecHot() {
		return recHot;
	}

	public void setRecHot(ArrayList<MovieModel> recHot) {
		this.recHot = recHot;
	}

	@Override
	public BaseResponse parse(String jsonStr) throws JSONException {
		JSONObject jsonObj = new JSONObject(jsonStr);
		int errorCode = jsonObj.getInt("errorcode");
		String errorMsg = jsonObj.getString("errormsg");
		this.setErrorCode(errorCode);
		this.setErrorMsg(errorMsg);
		// On a non-zero code, master, recNew and recHot stay as they were, which is null on a
		// fresh object.
		if (errorCode == 0) {
			// 解析accept_time项，服务器时间
			String acceptTime = jsonObj.getString("accept_time");
			this.setAcceptTime(acceptTime);

			// 获取master列表master_base字段，只有一个元素
			ArrayList<MasterDetailModel> masterList = new ArrayList<MasterDetailModel>();
			JSONArray masterArray = jsonObj.getJSONArray("master_base");
			int length = masterArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject master = masterArray.getJSONObject(i);
				MasterDetailModel tmp = new MasterDetailModel();
				masterList.add((MasterDetailModel) tmp.parseJson(master));
			}
			// The master is set only when master_base has exactly one element; an empty array or
			// two elements leave it unset.
			if (masterList.size() == 1) {
				this.setMaster(masterList.get(0));
			}

			// 获取推荐列表rec_movies_new字段，movie列表
			ArrayList<MovieModel> rec_new = new ArrayList<MovieModel>();
			JSONArray rec_new_array = jsonObj.getJSONArray("rec_movies_new");
			// length is reused from the master loop and must be reset to this array's size before
			// iterating.
			length = rec_new_array.length();
			for (int i = 0; i < length; i++) {
				JSONObject movie = rec_new_array.getJSONObject(i);
				MovieModel tmp = new MovieModel();
				rec_new.add((MovieModel) tmp.parseJson(movie));
			}
			// An empty rec_movies_new gives an empty list, not null.
			this.setRecNew(rec_new);

			// 获取精彩推荐列表rec_movies_hot字段，movie列表
			ArrayList<MovieModel> rec_hot = new ArrayList<MovieModel>();
			JSONArray rec_hot_array = jsonObj.getJSONArray("rec_movies_hot");
			length = rec_hot_array.length();
			for (int i = 0; i < length; i++) {
				JSONObject movie = rec_hot_array.getJSONObject(i);
				MovieModel tmp = new MovieModel();
				rec_hot.add((MovieModel) tmp.parseJson(movie));
			}
			this.setRecHot(rec_hot);

		}
		return this;
	}

}

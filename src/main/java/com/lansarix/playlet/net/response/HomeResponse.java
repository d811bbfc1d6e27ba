/*
 * Parses the home screen reply into one master, a series list and two movie lists, rank and new.
 * Base fields are stored first. Only when errorcode is 0 are accept_time and the four arrays read,
 * in the order master_base, series_list, rank_list, new_list. Each array is required, so a missing
 * one throws JSONException and leaves the lists parsed before it already set.
 */
package com.lansarix.playlet.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lansarix.playlet.net.api.model.MasterDetailModel;
import com.lansarix.playlet.net.api.model.MovieModel;
import com.lansarix.playlet.net.api.model.SeriesModel;

public class HomeResponse extends BaseResponse {
	private MasterDetailModel master;
	private ArrayList<SeriesModel> series;
	private ArrayList<MovieModel> rank;
	private ArrayList<MovieModel> newMovies;

	public MasterDetailModel getMaster() {
		return master;
	}

	public void setMaster(MasterDetailModel master) {
		this.master = master;
	}

	public ArrayList<SeriesModel> getSeries() {
		return series;
	}

	public void setSeries(ArrayList<SeriesModel> series) {
		this.series = series;
	}

	public ArrayList<MovieModel> getRank() {
		return rank;
	}

	public void setRank(ArrayList<MovieModel> rank) {
		this.rank = rank;
	}

	public ArrayList<MovieModel> getNewMovies() {
		return newMovies;
	}

	public void setNewMovies(ArrayList<MovieModel> newMovies) {
		this.newMovies = newMovies;
	}

	@Override
	public BaseResponse parse(String jsonStr) throws JSONException {
		JSONObject jsonObj = new JSONObject(jsonStr);
		int errorCode = jsonObj.getInt("errorcode");
		String errorMsg = jsonObj.getString("errormsg");
		this.setErrorCode(errorCode);
		this.setErrorMsg(errorMsg);
		// On a non-zero code, master and the lists are left untouched, so on a fresh object their
		// getters return null.
		if (errorCode == 0) {
			// 解析accept_time项，服务器时间
			String acceptTime = jsonObj.getString("accept_time");
			this.setAcceptTime(acceptTime);

			// 获取master列表master_base字段，只有一个元素
			ArrayList<MasterDetailModel> masterList = new ArrayList<MasterDetailModel>();
			// Every element of master_base is parsed, even though only a single element is used.
			JSONArray masterArray = jsonObj.getJSONArray("master_base");
			int length = masterArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject master = masterArray.getJSONObject(i);
				MasterDetailModel tmp = new MasterDetailModel();
				masterList.add((MasterDetailModel) tmp.parseJson(master));
			}
			// Only an array of exactly one element sets the master; with 0 or 2 elements, master
			// keeps its earlier value, which is null on a fresh object.
			if (masterList.size() == 1) {
				this.setMaster(masterList.get(0));
			}

			// 获取列表series_list字段，series数组
			ArrayList<SeriesModel> seriesList = new ArrayList<SeriesModel>();
			JSONArray seriesArray = jsonObj.getJSONArray("series_list");
			// length is reused for each array and must be reset to that array's size before its
			// loop.
			length = seriesArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject series = seriesArray.getJSONObject(i);
				SeriesModel tmp = new SeriesModel();
				seriesList.add((SeriesModel) tmp.parseJson(series));
			}
			this.setSeries(seriesList);

			// 获取rank列表rank_list字段，movie列表
			ArrayList<MovieModel> rankList = new ArrayList<MovieModel>();
			JSONArray rankArray = jsonObj.getJSONArray("rank_list");
			length = rankArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject movie = rankArray.getJSONObject(i);
				MovieModel tmp = new MovieModel();
				rankList.add((MovieModel) tmp.parseJson(movie));
			}
			this.setRank(rankList);

			// 获取最新电影列表列表new_list字段，movie列表
			ArrayList<MovieModel> newMovies = new ArrayList<MovieModel>();
			JSONArray newArray = jsonObj.getJSONArray("new_list");
			length = newArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject movie = newArray.getJSONObject(i);
				MovieModel tmp = new MovieModel();
				newMovies.add((MovieModel) tmp.parseJson(movie));
			}
			this.setNewMovies(newMovies);
		}
		return this;
	}

}

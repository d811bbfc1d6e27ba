/*
 * Maps a master's JSON object, including its recommended movies, onto fields and records
 * subscriptions in the shared StringSetManager set. parseJson copies the master's own keys and
 * adds master_id to the set when if_subscribed is 1. It then parses each rec_list entry through
 * MovieModel.parseJson, which can also add the ids of those movies' masters. isSubscribed reads
 * only the set.
 */
package com.lansarix.playlet.net.api.model;

import com.lansarix.playlet.util.StringSetManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief マスター情報（おすすめ一覧付き）
 */
public class MasterModel extends BaseModel {
	/**
	 * @brief master_id
	 */
	private String masterId;
	/**
	 * @brief master_name
	 */
	private String masterName;
	/**
	 * @brief master_intr
	 */
	private String masterIntro;
	/**
	 * @brief url_logo
	 */
	private String logoUrl;
	/**
	 * @brief fans_count
	 */
	private String fansCount;
	/**
	 * @brief movie_count
	 */
	private int movieCount;
	/**
	 * @brief if_subscribed 1：購読済み、0：未購読
	 */
	private int ifSubscribed;
	/**
	 * @brief rec_list
	 */
	private ArrayList<MovieModel> recList;

	public MasterModel() {

	}

	public String getMasterId() {
		return masterId;
	}

	public void setMasterId(String masterId) {
		this.masterId = masterId;
	}

	public String getMasterName() {
		return masterName;
	}

	public void setMasterName(String masterName) {
		this.masterName = masterName;
	}

	public String getMasterIntro() {
		return masterIntro;
	}

	public void setMasterIntro(String masterIntro) {
		this.masterIntro = masterIntro;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getFansCount() {
		return fansCount;
	}

	public void setFansCount(String fansCount) {
		this.fansCount = fansCount;
	}

	public int getMovieCount() {
		return movieCount;
	}

	public void setMovieCount(int movieCount) {
		this.movieCount = movieCount;
	}

	/**
	 * @brief 購読済みかどうか（購読済みIDの集合から判定）
	 */
	public boolean isSubscribed() {
		// Depends on shared state, not on the ifSubscribed field: true once any model parsed with
		// this master id had if_subscribed 1.
		return StringSetManager.getInstance().contains(getMasterId());
	}

	public void setIfSubscribed(int ifSubscribed) {
		this.ifSubscribed = ifSubscribed;
	}

	public ArrayList<MovieModel> getRecList() {
		return recList;
	}

	public void setRecList(ArrayList<MovieModel> recList) {
		this.recList = recList;
	}

	@Override
	public BaseModel parseJson(JSONObject jObj) throws JSONException {
		String curMasterId = jObj.getString("master_id");
		setMasterId(curMasterId);
		setMasterName(jObj.getString("master_name"));
		setMasterIntro(jObj.getString("master_intr"));
		setLogoUrl(jObj.getString("url_logo"));
		setFansCount(jObj.getString("fans_count"));
		setMovieCount(jObj.getInt("movie_count"));
		int ifSubscribedCur = jObj.getInt("if_subscribed");
		setIfSubscribed(ifSubscribedCur);
		// The id is added before rec_list is parsed, so a JSONException from a bad recommendation
		// still leaves this master marked as subscribed.
		if (ifSubscribedCur == MovieModel.FLAG_ON) {
			StringSetManager.getInstance().add(curMasterId);
		}
		ArrayList<MovieModel> recList = new ArrayList<MovieModel>();
		// rec_list is required here; an empty array yields an empty list, and an array of three
		// objects yields three MovieModel entries in the same order.
		JSONArray recArray = jObj.getJSONArray("rec_list");
		int listSize = recArray.length();
		for (int i = 0; i < listSize; i++) {
			JSONObject curOjb = recArray.getJSONObject(i);
			MovieModel movie = (MovieModel) new MovieModel().parseJson(curOjb);
			recList.add(movie);
		}
		// The list is assigned only after every entry has parsed, so a failure midway keeps the
		// previous recList.
		setRecList(recList);
		// 返回
		return this;
	}
}

/*
 * Maps one master's JSON object onto fields and links its subscription state to the shared set
 * kept by StringSetManager. parseJson copies the required keys and adds master_id to that set when
 * if_subscribed is 1. isSubscribed later reads the set, not the stored flag.
 */
package com.lansarix.playlet.net.api.model;

import com.lansarix.playlet.util.StringSetManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MasterDetailModel extends BaseModel {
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
	 * @brief play_count
	 */
	private String playCount;

	public MasterDetailModel() {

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
		// Answers from the shared set, so it turns true once any parsed model with the same master
		// id had if_subscribed 1; setIfSubscribed does not affect the result.
		return StringSetManager.getInstance().contains(getMasterId());
	}

	public void setIfSubscribed(int ifSubscribed) {
		this.ifSubscribed = ifSubscribed;
	}

	public String getPlayCount() {
		return playCount;
	}

	public void setPlayCount(String playCount) {
		this.playCount = playCount;
	}

	@Override
	public BaseModel parseJson(JSONObject jObj) throws JSONException {
		// Each getter throws JSONException on a missing key and leaves the fields set before it
		// unchanged; the id is kept in a local for the set step below.
		String curMasterId = jObj.getString("master_id");
		setMasterId(curMasterId);
		setMasterName(jObj.getString("master_name"));
		setMasterIntro(jObj.getString("master_intr"));
		setLogoUrl(jObj.getString("url_logo"));
		setFansCount(jObj.getString("fans_count"));
		setMovieCount(jObj.getInt("movie_count"));
		int ifSubscribedCur = jObj.getInt("if_subscribed");
		setIfSubscribed(ifSubscribedCur);
		// Only 1 adds the id; 0 leaves the set untouched, so an id added earlier stays. Example:
		// "m7" with if_subscribed 1 makes isSubscribed true for every model whose id is "m7".
		if (ifSubscribedCur == MovieModel.FLAG_ON) {
			StringSetManager.getInstance().add(curMasterId);
		}
		setPlayCount(jObj.getString("play_count"));
		// 返回
		return this;
	}
}

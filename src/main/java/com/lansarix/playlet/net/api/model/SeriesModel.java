/*
 * Maps one series' JSON object onto plain fields with no shared state. parseJson fills them and
 * returns the same instance, so callers can chain it after construction.
 */
package com.lansarix.playlet.net.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SeriesModel extends BaseModel {

	/**
	 * @brief s_id
	 */
	private String id;
	/**
	 * @brief s_name
	 */
	private String name;

	/**
	 * @brief s_shotcut アルバムイメージのアドレス
	 */
	private String shotcutUrl;

	/**
	 * @brief s_play_count
	 */
	private String playCount;

	/**
	 * @brief s_video_count
	 */
	private int videoCount;

	public SeriesModel() {

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShotcutUrl() {
		return shotcutUrl;
	}

	public void setShotcutUrl(String shotcutUrl) {
		this.shotcutUrl = shotcutUrl;
	}

	public String getPlayCount() {
		return playCount;
	}

	public void setPlayCount(String playCount) {
		this.playCount = playCount;
	}

	public int getVideoCount() {
		return videoCount;
	}

	public void setVideoCount(int videoCount) {
		this.videoCount = videoCount;
	}

	@Override
	public BaseModel parseJson(JSONObject jObj) throws JSONException {
		setId(jObj.getString("s_id"));
		setName(jObj.getString("s_name"));
		setShotcutUrl(jObj.getString("s_shotcut"));
		setPlayCount(jObj.getString("s_play_count"));
		// s_video_count must convert to an int, while s_play_count stays a string as given. Each
		// getter throws JSONException on a missing key and leaves the fields already set in place.
		setVideoCount(jObj.getInt("s_video_count"));

		// 返回
		return this;
	}
}

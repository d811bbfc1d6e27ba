/*
 * Maps one movie's JSON object onto fields and feeds its master's subscription state into the
 * shared set kept by StringSetManager. parseJson reads every key as required, stores if_subscribed
 * as an int, and adds m_master_id to the set when that value is FLAG_ON. isSubscribed answers from
 * the set, keyed by the master id, so all movies of one master share one answer. The master model
 * and the list responses build their movie entries through this parser.
 */
package com.lansarix.playlet.net.api.model;

import com.lansarix.playlet.util.StringSetManager;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 動画一件分のデータ
 */
public class MovieModel extends BaseModel {
	/*
	 * 標有值 Data correlation
	 */
	/**
	 * @brief flag on
	 */
	public static final int FLAG_ON = 1;
	/**
	 * @brief flag off
	 */
	public static final int FLAG_OFF = 0;
	/**
	 * @brief rec on
	 */
	public static final int REC_ON = 1;
	/**
	 * @brief rec off
	 */
	public static final int REC_OFF = 0;

	/**
	 * @brief m_id
	 */
	private String id;
	/**
	 * @brief m_title
	 */
	private String title;
	/**
	 * @brief m_duration
	 */
	private String duration;
	/**
	 * @brief m_master_name
	 */
	private String masterName;
	/**
	 * @brief m_master_id
	 */
	private String masterId;
	/**
	 * @brief url_logo
	 */
	private String logoUrl;
	/**
	 * @brief url_shotcut
	 */
	private String shotcutUrl;
	/**
	 * @brief m_date 
	 */
	private String date;
	/**
	 * @brief if_subscribed
	 */
	private int subscribed;
	/**
	 * @brief if_rec
	 */
	private int ifRec;

	/**
	 * @brief m_duration_int 
	 */
	private int durationInt;

	/**
	 * @brief m_series_id
	 */
	private String seriesId;

	/**
	 * @brief m_series_name
	 */
	private String seriesName;

	/**
	 * @brief play_count 
	 */
	private String playCount;

	/**
	 * @brief update_time 
	 */
	private String updateTime;

	public MovieModel() {

	}

	/**
	 * @brief マスターが購読済みかどうかを判定する
	 */
	public boolean isSubscribed() {
		// Reads the set by master id, so it reflects any model parsed earlier with the same
		// master; neither setSubscribed overload changes the result.
		return StringSetManager.getInstance().contains(getMasterId());
	}

	/**
	 * @brief 購読状態を設定する
	 */
	public void setSubscribed(boolean isSubscribe) {
		// true stores FLAG_ON (1) and false stores FLAG_OFF (0), matching the int form read from
		// if_subscribed.
		if (isSubscribe) {
			subscribed = FLAG_ON;
		} else {
			subscribed = FLAG_OFF;
		}
	}

	/**
	 * @brief 1：購読されています，0がありません
	 */
	public void setSubscribed(int subscribed) {
		// Stores the value as given, with no check that it is 0 or 1.
		this.subscribed = subscribed;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getMasterName() {
		return masterName;
	}

	public void setMasterName(String masterName) {
		this.masterName = masterName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getShotcutUrl() {
		return shotcutUrl;
	}

	public void setShotcutUrl(String shotcutUrl) {
		this.shotcutUrl = shotcutUrl;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setMasterId(String masterId) {
		this.masterId = masterId;
	}

	public int getIfRec() {
		return ifRec;
	}

	public void setIfRec(int ifRec) {
		this.ifRec = ifRec;
	}

	public String getMasterId() {
		return masterId;
	}

	/**
	 * @brief 再生時間（初期化）
	 */
	public void setDurationInt(int durationInt) {
		this.durationInt = durationInt;
	}

	/**
	 * @brief 再生時間（取得）
	 */
	public int getDurationInt() {
		return durationInt;
	}

	/**
	 * @brief 列id
	 */
	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}

	/**
	 * @brief 列id
	 */
	public String getSeriesId() {
		return seriesId;
	}

	/**
	 * @brief 列名
	 */
	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	/**
	 * @brief 列名
	 */
	public String getSeriesName() {
		return seriesName;
	}

	public void setPlayCount(String playCount) {
		this.playCount = playCount;
	}

	public String getPlayCount() {
		return playCount;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	@Override
	public BaseModel parseJson(JSONObject jObj) throws JSONException {
		setId(jObj.getString("m_id"));
		setTitle(jObj.getString("m_title"));
		setDuration(jObj.getString("m_duration"));
		setMasterName(jObj.getString("m_master_name"));
		// The master id is kept in a local because it is stored and, when subscribed, also added
		// to the shared set.
		String curMasterId = jObj.getString("m_master_id");
		setMasterId(curMasterId);
		setLogoUrl(jObj.getString("url_logo"));
		setShotcutUrl(jObj.getString("url_shotcut"));
		setDate(jObj.getString("m_date"));
		// 購読情報
		int ifSubscribedCur = jObj.getInt("if_subscribed");
		setSubscribed(ifSubscribedCur);
		// A value of 1 adds the master id; 0 or any other value leaves the set unchanged, so a
		// master marked once stays marked even if a later movie reports 0.
		if (ifSubscribedCur == FLAG_ON) {
			StringSetManager.getInstance().add(curMasterId);
		}
		// おすすめ情報
		setIfRec(jObj.getInt("if_rec"));
		// m_duration_int is read with getInt, so it must be an integer or a string that converts
		// to one; otherwise JSONException is thrown.
		setDurationInt(jObj.getInt("m_duration_int"));
		// 列情報
		setSeriesId(jObj.getString("m_series_id"));
		setSeriesName(jObj.getString("m_series_name"));
		// アルバム数値内容
		setPlayCount(jObj.getString("play_count"));
		// Every key down to update_time is required. A JSONException at any step leaves the fields
		// set before it, and any set addition already made, in place.
		setUpdateTime(jObj.getString("update_time"));
		// 返回
		return this;
	}
}

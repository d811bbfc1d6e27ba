package com.lansarix.playlet.net.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each subclass fills itself from one JSON object and returns itself, so parse calls can be
 * chained after new.
 */
public abstract class BaseModel {
	/**
	 * @brief JSonObject==>Model type
	 * @param jObj JSONObject
	 * @return Model 
	 */
    public abstract BaseModel parseJson(JSONObject jObj) throws JSONException;
}

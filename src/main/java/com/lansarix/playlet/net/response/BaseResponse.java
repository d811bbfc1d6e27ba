/*
 * Common state of a parsed server reply (error code, message and accept time), which each
 * subclass's parse fills before returning the same object.
 */
package com.lansarix.playlet.net.response;

import org.json.JSONException;

public abstract class BaseResponse {

	/**
	 * Stays -1 until a parse reads errorcode; subclasses read their payload only when the code is
	 * 0.
	 */
	protected int errorCode = -1;
	protected String errorMsg;
	protected String acceptTime;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getAcceptTime() {
		return acceptTime;
	}

	public void setAcceptTime(String acceptTime) {
		this.acceptTime = acceptTime;
	}

	/**
	 * 下面的抽象方法，由子类实现
	 * 
	 * @param jsonStr
	 *            整个Json字符串
	 */
	public abstract BaseResponse parse(String jsonStr) throws JSONException;

}

/*
 * Holds one decoded API reply. getResult logs the raw text and has Gson fill code, data, msg and
 * is_can_vote from the JSON keys of the same names. data stays an undecoded JsonElement for the
 * caller to map further. isSuccess compares code with 200, and because code starts at -1, a reply
 * without a code counts as failure.
 */
package com.lanrator.teacherstudio.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanrator.teacherstudio.bitmap.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个Model用来接受 所有API Bean
 */
public class APIResult {
	private static final int RESULT_CODE_SUCCESS = 200;
	private int code = -1;
	private JsonElement data;
	private String msg;
	private int is_can_vote;

	public static APIResult getResult(String str) {
		LogUtil.e(str.toString());
		return new Gson().fromJson(str.toString(), APIResult.class);
	}

	public int getCode() {
		return code;
	}

	public JsonElement getData() {
		return data;
	}

	public String getDebugMsg() {
		return msg;
	}

	public boolean isSuccess() {
		return code == RESULT_CODE_SUCCESS;

	}

	public boolean DataNotEmpty() {
		return data != null;

	}

	/**
	 * 获取到data部分 null 或者 非null
	 */
	public boolean DataEmpty() {
		return data == null;
	}

	public static JSONObject getJSONObjectData(JSONObject json) {
		JSONObject dataJSONObject = null;
		try {
			// A missing or non-object "data" prints the stack trace and returns null;
			// getJSONArrayData does the same for arrays.
			dataJSONObject = json.getJSONObject("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataJSONObject;
	}

	public static JSONArray getJSONArrayData(JSONObject json) {
		JSONArray dataJSONArray = null;
		try {
			dataJSONArray = json.getJSONArray("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataJSONArray;
	}
	
	public int getis_can_vote(){
		return is_can_vote;
	}
}

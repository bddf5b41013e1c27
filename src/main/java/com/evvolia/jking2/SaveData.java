/*
 * Holds win, draw and lose counts and converts them to and from Gson JSON keyed by field name, for
 * example {"m_win":3,"m_draw":1,"m_lose":2}. setData(String) parses into a temporary object and
 * then copies the counts, so null input or malformed JSON leaves the current values unchanged.
 */
package com.evvolia.jking2;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class SaveData {
    public  static final boolean DEBUG_ON = true;

	public  static final String TAG = "SaveData";

    int m_win = 0;
	int m_draw = 0;
	int m_lose = 0;

	SaveData() {
	}

	public void setData(String data) {
		if (DEBUG_ON) { Log.d(TAG, "setData data:" + data); }
		if (data == null) {
			return;
		}

		try {
			this.setData(new Gson().fromJson(data, SaveData.class));
		}
		catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

	}

	public void setData(SaveData data) {
		if (DEBUG_ON) { Log.d(TAG, "setData data:" + data); }
		if (data == null) {
			return;
		}
		this.m_win = data.m_win;
		this.m_draw = data.m_draw;
		this.m_lose = data.m_lose;
	}

	public String toJsonString() {
		return new Gson().toJson(this);
	}

	public byte[] toBytes() {
		return new Gson().toJson(this).getBytes();
	}

}

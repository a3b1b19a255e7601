/*
 * Builds the unreliable opcode-32 request listing a set of uids as a JSON array under ToUIDSet;
 * two instances are equal when their sets are equal.
 */
package com.netease.eplay.packet;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.core.Logger;

public class FriendSetRequest extends BaseRequest {
	public static final int TYPE = 32;
	
	/**
	 * A raw set kept by reference, so changes the caller makes later show up in later payloads;
	 * its elements must be Integer.
	 */
	private HashSet uidSet;
	public FriendSetRequest(HashSet uidSet) {
		this.uidSet = uidSet;
	}
	
	@Override
	public String getValue() {
		JSONObject json = new JSONObject();
		try { 	
			JSONArray array = new JSONArray();
			// Array order follows HashSet iteration order, and an empty set gives {"ToUIDSet":[]};
			// a non-Integer element throws ClassCastException, which the JSONException catch does
			// not handle.
			for (Iterator iterator = uidSet.iterator(); iterator.hasNext();) {
				array.put(((Integer)iterator.next()).intValue());
			}
			json.put("ToUIDSet", array);
		} catch (JSONException e) {
			Logger.logError(e);
		}
		
		return json.toString();
	}

	@Override
	public int getOpcode() {
		return TYPE;
	}

	@Override
	public boolean isReliable() {
		return false;
	}
	
	@Override
	public boolean equals(Object o) {
		boolean found = false;
		if (o instanceof FriendSetRequest) {
			FriendSetRequest r = (FriendSetRequest)o;
			try {
				// HashSet.equals ignores order, so {1,2} matches {2,1}; a null set on either side
				// yields false.
				found = r.uidSet.equals(this.uidSet);
			} catch (Exception e) {
				found = false;
			}
		}
		return found;
	}
}

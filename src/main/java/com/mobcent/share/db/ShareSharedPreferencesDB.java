/*
 * Reads a platform type from the private "mc_share" preferences, giving 0 when none is stored;
 * each getInstance call builds a fresh reader.
 */
package com.mobcent.share.db;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareSharedPreferencesDB {

	private SharedPreferences prefs;

	private ShareSharedPreferencesDB(Context context) {
		prefs = context.getSharedPreferences("mc_share", Context.MODE_PRIVATE);
	}

	public static ShareSharedPreferencesDB getInstance(Context context) {
		return new ShareSharedPreferencesDB(context);
	}

	public int getPlatType() {
		return prefs.getInt("plat_type", 0);
	}
}

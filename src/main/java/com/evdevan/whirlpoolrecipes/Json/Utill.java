/*
 * Static helpers: a connectivity check, a relative "time ago" text for a timestamp, a currency
 * code lookup by country, typed SharedPreferences writes, and Base64 PNG conversion of bitmaps
 * both ways. The registration id is stored and read under the one key held in REGISTRATION_ID,
 * through the string savePreference overload.
 */
package com.evdevan.whirlpoolrecipes.Json;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Locale;

public class Utill {

	private final static int SECOND_MILLIS = 1000;
	private final static int MINUTE_MILLIS = 60 * SECOND_MILLIS;
	private final static int HOUR_MILLIS = 60 * MINUTE_MILLIS;
	private final static int DAY_MILLIS = 24 * HOUR_MILLIS;
	static String imageData;
	private static String REGISTRATION_ID = "REGISTRATION_ID";
	// Shown when a reply is missing or can't be read.
	public final static String SOMETHING_WENT_WRONG = "Something went wrong, please try again.";
	/**
	 * Reports true for an active network that is connected or connecting, false otherwise.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// if no network is available networkInfo will be null
		// otherwise check if we are connected
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	public static String getTimeAgo(long time) {
		System.out.println("Today is " + time);

		// Values below 10^12 are treated as seconds: 1500000000 becomes 1500000000000 ms, while a
		// millisecond value from the current era is already above the threshold.
		if (time < 1000000000000L) {
			// if timestamp given in seconds, convert to millis
			time *= SECOND_MILLIS;
		}

		long now = System.currentTimeMillis();
		// Times in the future, or zero and below after the conversion, return null, so callers
		// must handle a null text.
		if (time > now || time <= 0) {
			return null;
		}

		// TODO: localize
		final long diff = now - time;

		// Ranges by elapsed time: under 60 s gives "just now", under 2 min "a minute ago", 10 min
		// "10 minutes ago", 50 to 89 min "an hour ago", 5 h "5 hours ago", and 24 to 48 h a
		// "Yesterday at" clock time in the default locale and time zone.
		if (diff < MINUTE_MILLIS) {
			return "just now";
		} else if (diff < 2 * MINUTE_MILLIS) {
			return "a minute ago";
		} else if (diff < 50 * MINUTE_MILLIS) {
			return diff / MINUTE_MILLIS + " minutes ago";
		} else if (diff < 90 * MINUTE_MILLIS) {
			return "an hour ago";
		} else if (diff < 24 * HOUR_MILLIS) {
			return diff / HOUR_MILLIS + " hours ago";
		} else if (diff < 48 * HOUR_MILLIS) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"'Yesterday at' hh:mm aaa");

			String currentDateandTime = sdf.format(time);
			return currentDateandTime;
		} else if (diff > 2 * DAY_MILLIS && (diff / DAY_MILLIS) <= 7) {
			SimpleDateFormat sdf = new SimpleDateFormat("EEEE 'at' hh:mm aaa");

			String currentDateandTime = sdf.format(time);
			return currentDateandTime;
		} else if ((diff / DAY_MILLIS) > 7) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"MMMM dd 'at' hh:mm aaa");

			String currentDateandTime = sdf.format(time);
			return currentDateandTime;
		} else {
			return diff / DAY_MILLIS + " days ago";
		}
	}

	/**
	 * Returns the currency code, e.g. "IN" gives "INR"; unknown country codes make
	 * Currency.getInstance throw.
	 */
	public static String getCurrencyCode(String strCountryCode) {
		Currency currency = Currency.getInstance(new Locale("", strCountryCode));
		return currency.getCurrencyCode();
	}
	
	public static void savePreference(SharedPreferences sp,String strKey,
			Boolean strData) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(strKey, strData);
		// commit writes to storage before returning; each overload does the same for its value
		// type.
		editor.commit();
	}
	public static void savePreference(SharedPreferences sp,String strKey, int strData) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(strKey, strData);
		editor.commit();
	}
	public static void savePreference(SharedPreferences sp,String strKey, String strData) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(strKey, strData);
		editor.commit();
	}
	
	public static Jsonloginset getAuthenticationFromJson(String jsonString) {
		if (TextUtils.isEmpty(jsonString))
			return null;
		return null;
	}

	/**
	 * PNG ignores the quality 100; Base64 with DEFAULT flags inserts line breaks, and the result
	 * is also kept in the static imageData field.
	 */
	public static String BitMapToString(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] b = baos.toByteArray();
		imageData = Base64.encodeToString(b, Base64.DEFAULT);
		return imageData;
	}

	public static Bitmap StringToBitMap(String encodedString) {
		try {
			// Bad Base64 throws and is caught, giving null; bytes that are not an image also give
			// null from decodeByteArray.
			byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0,
					encodeByte.length);
			return bitmap;
		} catch (Exception e) {
			e.getMessage();
			return null;
		}
	}
	public static void save_reg_ID(SharedPreferences sharedPreferences,
			String str) {
		savePreference(sharedPreferences, REGISTRATION_ID, str);
	}

	public static String get_reg_id(SharedPreferences sharedPreferences) {
		// Returns an empty string when no id has been saved.
		String regId = sharedPreferences.getString(REGISTRATION_ID, "");
		return regId;
	}
}

/*
 * Resolves the device's newest last-known location to an address and stores it in the "location"
 * preferences. The constructor does all the work. It picks the newest cached fix across enabled
 * providers, returns quietly if there is none or no Geocoder, and runs the reverse lookup on a new
 * thread. Nothing is returned; results appear in the preferences later, or not at all on failure.
 */
package com.pelronix.yimiguanjia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.util.List;
import java.util.Locale;

/**
 * 定位：取系统最后一次已知位置，反查地址后存到 "location"（SubLocality 区县/城市，AddressLine 详细地址）
 */
public class GetBaiDuLocation {

	public GetBaiDuLocation(Context context) {
		// The application context outlives the caller, so the background thread holds no activity.
		final Context appContext = context.getApplicationContext();
		final Location location = getLastLocation(appContext);
		if (location == null || !Geocoder.isPresent()) {
			return;
		}
		// 反查地址要联网，放到子线程
		new Thread() {
			@Override
			public void run() {
				try {
					Geocoder geocoder = new Geocoder(appContext, Locale.getDefault());
					List<Address> list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
					if (list != null && list.size() > 0) {
						Address address = list.get(0);
						// Falls back to the city when the district is missing; if both are null,
						// any earlier SubLocality value stays.
						String locality = address.getSubLocality() != null ? address.getSubLocality() : address.getLocality();
						SharedPreferences.Editor editor = appContext.getSharedPreferences("location", Context.MODE_PRIVATE).edit();
						if (locality != null) {
							editor.putString("SubLocality", locality);
						}
						// An index of -1 means the address has no lines.
						if (address.getMaxAddressLineIndex() >= 0) {
							editor.putString("AddressLine", address.getAddressLine(0));
						}
						editor.commit();
					}
				} catch (Exception e) {
					Log.i("location", "地址解析失败：" + e);
				}
			}
		}.start();
	}

	private static Location getLastLocation(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return null;
		}
		Location best = null;
		// Only enabled providers are asked, and the fix with the later timestamp wins.
		for (String provider : lm.getProviders(true)) {
			try {
				// Without location permission this throws SecurityException, and that provider is
				// skipped.
				Location l = lm.getLastKnownLocation(provider);
				if (l != null && (best == null || l.getTime() > best.getTime())) {
					best = l;
				}
			} catch (SecurityException e) {
				// 没有定位权限
			}
		}
		return best;
	}
}

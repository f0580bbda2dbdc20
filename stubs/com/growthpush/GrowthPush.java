// Stand-in for the Growth Push SDK: gives Growthbeat its context and logs registration, tags and events.
package com.growthpush;

import android.content.Context;
import android.util.Log;

import com.growthbeat.Growthbeat;
import com.growthpush.model.Environment;

public final class GrowthPush {
	private static final GrowthPush instance = new GrowthPush();

	public static GrowthPush getInstance() {
		return instance;
	}

	public void initialize(Context context, String applicationId, String credentialId, Environment environment) {
		Growthbeat.getInstance().initialize(context);
		Log.i("GrowthPush", "initialize " + applicationId + " " + environment);
	}

	public void requestRegistrationId(String senderId) {
		Log.i("GrowthPush", "requestRegistrationId " + senderId);
	}

	/**
	 * Only logs here; the real SDK sends tags and events to the Growth Push server.
	 */
	public void setTag(String name, String value) {
		Log.i("GrowthPush", "setTag " + name + " " + value);
	}

	public void trackEvent(String name) {
		Log.i("GrowthPush", "trackEvent " + name);
	}
}

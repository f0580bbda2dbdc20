// Stand-in for the Facebook SDK's app events: logs what it would send.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class AppEventsLogger {
	public static void activateApp(Context context, String applicationId) {
		Log.i("Facebook", "activateApp " + applicationId);
	}
}

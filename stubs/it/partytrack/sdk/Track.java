// Stand-in for the Partytrack SDK: logs what it would send.
package it.partytrack.sdk;

import android.content.Context;
import android.util.Log;

public final class Track {
	public static void start(Context context, int appId, String appKey) {
		Log.i("Partytrack", "start " + appId + " " + appKey);
	}

	public static void event(int eventId) {
		Log.i("Partytrack", "event " + eventId);
	}
}

// Stand-in for the maio SDK: init makes its one zone ready, show plays a stand-in ad to its end.
package jp.maio.sdk.android;

import android.app.Activity;
import android.util.Log;

public final class MaioAds {
	private static final String ZONE_ID = "stand-in";
	private static MaioAdsListener listener;

	public static void init(Activity activity, String mediaId, MaioAdsListener maioAdsListener) {
		Log.i("maio", "init " + mediaId);
		listener = maioAdsListener;
		listener.onInitialized();
		listener.onChangedCanShow(ZONE_ID, true);
	}

	public static boolean canShow() {
		return listener != null;
	}

	public static void show() {
		Log.i("maio", "show " + ZONE_ID);
		listener.onOpenAd(ZONE_ID);
		listener.onStartedAd(ZONE_ID);
		listener.onFinishedAd(30, false, 30, ZONE_ID);
		listener.onClosedAd(ZONE_ID);
	}
}

// Stand-in for the Unity Ads 1.x SDK: init reports the fetch, show plays a stand-in video to its end.
package com.unity3d.ads.android;

import android.app.Activity;
import android.util.Log;

public final class UnityAds {
	private static IUnityAdsListener listener;

	public static void init(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
		Log.i("UnityAds", "init " + gameId);
		listener = unityAdsListener;
		listener.onFetchCompleted();
	}

	public static boolean canShow() {
		return listener != null;
	}

	public static boolean canShowAds() {
		return listener != null;
	}

	public static void show() {
		Log.i("UnityAds", "show");
		listener.onShow();
		listener.onVideoStarted();
		listener.onVideoCompleted("stand-in", false);
		listener.onHide();
	}
}

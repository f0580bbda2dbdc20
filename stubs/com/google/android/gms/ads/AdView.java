// Stand-in for AdMob's banner view: an empty view that logs what it is asked to do.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private String adUnitId;
	private AdSize adSize;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void loadAd(AdRequest request) {
		Log.i("AdMob", "loadAd " + adUnitId + " " + adSize);
	}

	public void pause() {
		Log.i("AdMob", "pause");
	}

	public void resume() {
		Log.i("AdMob", "resume");
	}

	public void destroy() {
		Log.i("AdMob", "destroy");
	}
}

// Stand-in for the Cocos2d-x engine's activity: it only shows the view from onCreateView as the content.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateView());
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	public void showDialog(String title, String message) {
		Log.i("Cocos2dx", "showDialog " + title + " " + message);
	}
}

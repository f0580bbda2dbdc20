// Stand-in for the Growthbeat SDK: keeps the context and the intent handlers; handleIntent is how a push
// reaches the app.
package com.growthbeat;

import android.content.Context;
import android.util.Log;

import com.growthbeat.intenthandler.IntentHandler;
import com.growthbeat.model.Intent;

import java.util.ArrayList;
import java.util.List;

public final class Growthbeat {
	private static final Growthbeat instance = new Growthbeat();

	private Context context;
	private List<IntentHandler> intentHandlers = new ArrayList<IntentHandler>();

	public static Growthbeat getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void setIntentHandlers(List<IntentHandler> intentHandlers) {
		this.intentHandlers = intentHandlers;
	}

	// Offers the intent to the handlers in order until one handles it.
	public boolean handleIntent(Intent intent) {
		Log.i("Growthbeat", "handleIntent " + intent.getType());
		for (IntentHandler handler : intentHandlers) {
			if (handler.handle(intent)) {
				return true;
			}
		}
		return false;
	}
}

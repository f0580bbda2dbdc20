// Stand-in for Growthbeat's intent handler.
package com.growthbeat.intenthandler;

import com.growthbeat.model.Intent;

public interface IntentHandler {
	boolean handle(Intent intent);
}

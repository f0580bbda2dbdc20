// Stand-in for Growthbeat's custom intent, whose extras the app reads.
package com.growthbeat.model;

import java.util.Map;

public class CustomIntent extends Intent {
	private final Map<String, String> extra;

	public CustomIntent(Map<String, String> extra) {
		super(Type.custom);
		this.extra = extra;
	}

	public Map<String, String> getExtra() {
		return extra;
	}
}

// Stand-in for Growth Push's environments.
package com.growthpush.model;

public enum Environment {
	development, production
}

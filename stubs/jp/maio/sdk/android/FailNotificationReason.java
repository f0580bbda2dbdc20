// Stand-in for maio's failure reasons.
package jp.maio.sdk.android;

public enum FailNotificationReason {
	RESPONSE, NETWORK, VIDEO, UNKNOWN
}

/*
 * Launches the game activity under Robolectric and checks startup and the purchase path through
 * log lines that the SDK classes and the cocos2dcpp tag write. The helper heard is shared with the
 * other test classes, which import it statically.
 */
package jp.norvavex.CardBattle;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CardBattleTest {
	/** True when a line under the tag says exactly what is given. */
	static boolean heard(String tag, String message) {
		// Compares with equals, so a line with extra text before or after the expected message
		// does not count.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
	}

	@Test
	public void launches() {
		CardBattle activity = Robolectric.buildActivity(CardBattle.class).setup().get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue(heard("cocos2dcpp", "setMaioAvailable true"));
		assertTrue(heard("GrowthPush", "initialize YOUR_GROWTHBEAT_APPLICATION_ID production"));
		assertTrue(heard("Facebook", "activateApp YOUR_FACEBOOK_APP_ID"));
		assertTrue(heard("UnityAds", "init YOUR_UNITY_ADS_GAME_ID"));
	}

	@Test
	public void purchaseEndsUnpaid() {
		Robolectric.buildActivity(CardBattle.class).setup();

		// No billing service is registered with Robolectric in this test, and the request is
		// expected to end with onCancel logged.
		CardBattle.requestPurchasing_Java("item1");

		assertTrue(heard("cocos2dcpp", "onCancel"));
	}
}

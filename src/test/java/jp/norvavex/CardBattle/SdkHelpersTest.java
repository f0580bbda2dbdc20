/*
 * Drives the CardBattle helpers that call the advertising, push and tracking SDK classes, and
 * checks what those classes log or which callbacks the game logs under cocos2dcpp. Each test
 * launches a new activity through a controller, which the bottom-banner test also uses to run the
 * activity's lifecycle, and each test ends by hiding the banner.
 */
package jp.norvavex.CardBattle;

import static jp.norvavex.CardBattle.CardBattleTest.heard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.growthbeat.Growthbeat;
import com.growthbeat.model.CustomIntent;
import com.unity3d.ads.android.UnityAds;

import java.util.Map;

import jp.maio.sdk.android.MaioAds;
import jp.maio.sdk.android.MaioAdsListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The helpers that run through the SDK stand-ins: banner, reward videos, push tags and intents, tracking. */
@RunWith(RobolectricTestRunner.class)
public class SdkHelpersTest {
	private ActivityController<CardBattle> controller;
	private CardBattle activity;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(CardBattle.class).setup();
		activity = controller.get();
	}

	@After
	public void hideBanner() {
		CardBattle.hideAdMob();
	}

	/** The banners in the content, each in its own container. */
	private int banners() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		int count = 0;
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof RelativeLayout container && container.getChildAt(0) instanceof AdView) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void showsABanner() {
		CardBattle.requestAdMob();
		// A second request while a banner shows must not add another, so the count stays 1.
		CardBattle.requestAdMob();

		assertEquals(1, banners());
		// 320x50 is how AdSize.BANNER prints.
		assertTrue(heard("AdMob", "loadAd YOUR_ADMOB_AD_UNIT_ID 320x50"));
		CardBattle.hideAdMob();
		assertEquals(0, banners());
	}

	@Test
	public void bannerAtTheBottomFollowsTheActivity() {
		// After show, hide and show, the newest container must be the content view's last child,
		// placed at bottom center, and still the only banner.
		CardBattle.requestAdMob();
		CardBattle.hideAdMob();
		CardBattle.requestAdMob();
		ViewGroup content = activity.findViewById(android.R.id.content);
		ViewGroup container = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
		assertEquals(1, banners());

		// Pausing, resuming and destroying the activity is expected to reach the banner's pause,
		// resume and destroy.
		controller.pause().resume().pause().stop().destroy();
		assertTrue(heard("AdMob", "pause") && heard("AdMob", "resume") && heard("AdMob", "destroy"));
	}

	@Test
	public void unityAdsRewards() {
		// The listener stored at startup lets show play a video to its end unskipped, for which
		// the game logs setReward.
		assertTrue(CardBattle.requestUnityAds());
		assertTrue(heard("cocos2dcpp", "setReward"));
	}

	@Test
	public void unityAdsSkippedOrNotReady() {
		// Calling the callback directly with skipped true must log setRewardNG.
		activity.onVideoCompleted("video", true);
		assertTrue(heard("cocos2dcpp", "setRewardNG"));

		// Clearing the SDK's stored listener makes canShow false, so the request returns false and
		// show is never called.
		ReflectionHelpers.setStaticField(UnityAds.class, "listener", null);
		assertFalse(CardBattle.requestUnityAds());
		assertFalse(heard("UnityAds", "show"));
	}

	@Test
	public void maioRewards() {
		CardBattle.requestMaioAds();
		assertTrue(heard("cocos2dcpp", "setReward"));

		MaioAdsListener listener = ReflectionHelpers.getStaticField(MaioAds.class, "listener");
		// A finish with skipped true after 3 of 30 seconds must log setRewardNG.
		listener.onFinishedAd(3, true, 30, "zone");
		assertTrue(heard("cocos2dcpp", "setRewardNG"));
	}

	@Test
	public void sendsPushTagsAndEvents() {
		// Expected tags: userIdStr and logincnt carry the numbers, the app id 123 becomes tag name
		// joeappTag123 with value 1, the event name passes through, and 1 and 0 become
		// PushNotification ON and OFF.
		CardBattle.GBMsendUserId(42);
		CardBattle.GBMsendLoginCnt(7);
		CardBattle.GBMsendAppId("123");
		CardBattle.GBMsendEventId("Battle");
		CardBattle.GBMsendPush(1);
		CardBattle.GBMsendPush(0);

		assertTrue(heard("GrowthPush", "setTag userIdStr 42"));
		assertTrue(heard("GrowthPush", "setTag logincnt 7"));
		assertTrue(heard("GrowthPush", "setTag joeappTag123 1"));
		assertTrue(heard("GrowthPush", "trackEvent Battle"));
		assertTrue(heard("GrowthPush", "setTag PushNotification ON"));
		assertTrue(heard("GrowthPush", "setTag PushNotification OFF"));
	}

	/**
	 * Sends a custom intent through the handlers the activity installed; true means one of them
	 * took it.
	 */
	private boolean push(Map<String, String> extra) {
		return Growthbeat.getInstance().handleIntent(new CustomIntent(extra));
	}

	@Test
	public void pushAddsMedals() {
		assertTrue(push(Map.of("action", "AddMedal", "medal", "10")));
		assertTrue(heard("cocos2dcpp", "setPoint m 10"));
	}

	@Test
	public void pushKotodamaStoreAndNoAction() {
		// AddKotodama logs setPoint with k; MoveStore passes appId, reward, value and limit on in
		// order and opens url; extras with no action are taken by no handler.
		assertTrue(push(Map.of("action", "AddKotodama", "kotodama", "5")));
		assertTrue(heard("cocos2dcpp", "setPoint k 5"));

		assertTrue(push(Map.of("action", "MoveStore", "appId", "a1", "reward", "r", "value", "3", "limit", "9",
				"url", "https://example.org/app")));
		assertTrue(heard("cocos2dcpp", "makeRewardInfoFile a1 r 3 9"));
		assertEquals("https://example.org/app", shadowOf(activity).getNextStartedActivity().getDataString());

		assertFalse(push(Map.of("medal", "10")));
	}

	@Test
	public void tracksEvents() {
		// Startup is expected to log start with app id 0; event 3 is sent and event 0 is not.
		assertTrue(heard("Partytrack", "start 0 YOUR_PARTYTRACK_APP_KEY"));
		CardBattle.sendTrackingEvent(3);
		CardBattle.sendTrackingEvent(0);

		assertTrue(heard("Partytrack", "event 3"));
		assertFalse(heard("Partytrack", "event 0"));
	}
}

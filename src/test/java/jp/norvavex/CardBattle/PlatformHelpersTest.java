/*
 * Exercises the static helpers the game calls on CardBattle, each against a freshly launched
 * activity: sharing text or an image, saving a screenshot, the review dialog and its three
 * buttons, small string and id utilities, an overlay web view, the installed-app check and the
 * notice URL. Results are read from Robolectric's shadows: the next started activity, the latest
 * dialog, the content resolver's inserts and default shared preferences, and from the log through
 * CardBattleTest.heard. Tests that need a failing decode first turn off ShadowBitmapFactory's
 * acceptance of invalid image data, so a path with no file decodes to nothing.
 */
package jp.norvavex.CardBattle;

import static jp.norvavex.CardBattle.CardBattleTest.heard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

/** The platform helpers the native game calls: share, screenshot, review, utilities, web view, app check, notice URL. */
@RunWith(RobolectricTestRunner.class)
public class PlatformHelpersTest {
	/**
	 * The text share is expected to append this store link for the app's package, then a newline,
	 * after the caller's message.
	 */
	private static final String STORE_URL = "http://play.google.com/store/apps/details?id=jp.norvavex.CardBattle";

	private CardBattle activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(CardBattle.class).setup().get();
	}

	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Writes a 4x4 ARGB bitmap as a PNG into the cache dir and returns its path, so the helpers
	 * have a real image file to read.
	 */
	private String png(String name) throws Exception {
		File file = new File(activity.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	@Test
	public void sharesToTheInstalledApp() {
		// Registers a Twitter compose activity as a resolver for a plain-text ACTION_SEND with the
		// default category, so the helper finds an app for the twitter target.
		ResolveInfo twitter = new ResolveInfo();
		twitter.activityInfo = new ActivityInfo();
		twitter.activityInfo.packageName = "com.twitter.android";
		twitter.activityInfo.name = "com.twitter.Compose";
		twitter.nonLocalizedLabel = "Twitter";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("text/plain"), twitter);

		// An empty image path means a text-only share, and the started intent must name the
		// compose activity directly.
		CardBattle.callSNSApp("hi ", "twitter", "");

		Intent sent = started();
		assertEquals("com.twitter.Compose", sent.getComponent().getClassName());
		assertEquals("hi " + STORE_URL + "\n", sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void sharesAnImageGenerically() throws Exception {
		// A file left in the share cache; the asserts below expect the helper to empty the folder
		// before copying the new image, leaving exactly one file.
		File cache = new File(activity.getExternalCacheDir(), "snscache");
		cache.mkdirs();
		File old = new File(cache, "old.png");
		old.createNewFile();

		// No resolver is registered for line, so the expected intent is generic: no component,
		// type image/png and a stream extra.
		CardBattle.callSNSApp("hi ", "line", png("shot.png"));

		Intent sent = started();
		assertNull(sent.getComponent());
		assertEquals("image/png", sent.getType());
		assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM) != null);
		assertFalse(old.exists());
		assertEquals(1, cache.listFiles().length);

		// With invalid image data refused, missing.png cannot be decoded and the share is expected
		// to go out without a stream.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		CardBattle.callSNSApp("hi ", "line", "missing.png");
		assertNull(started().getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void savesAScreenshot() throws Exception {
		// A readable PNG gives true, one file in Pictures under a folder named for the package,
		// and an insert into MediaStore's external images.
		assertTrue(CardBattle.saveScreenShot(png("screen.png")));

		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				activity.getPackageName());
		assertEquals(1, dir.listFiles().length);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		assertFalse(CardBattle.saveScreenShot("missing.png"));
	}

	private Button button(Dialog dialog, int index) {
		// The dialog's buttons are the children of btn_layout; in the tests below index 0 rates,
		// index 1 defers and index 2 also sets isReview and logs setReview.
		return (Button) ((LinearLayout) dialog.findViewById(R.id.btn_layout)).getChildAt(index);
	}

	@Test
	public void asksForAReview() {
		CardBattle.requestReview();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("レビューのお願い", ((TextView) dialog.findViewById(R.id.title_textView)).getText().toString());
		assertEquals("評価する", button(dialog, 0).getText().toString());
		// Rating stores isReview as true, logs setReview and opens the store page.
		button(dialog, 0).performClick();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isReview", false));
		assertTrue(heard("cocos2dcpp", "setReview"));
		assertEquals(STORE_URL, started().getDataString());
	}

	@Test
	public void reviewLaterDeclineAndNoSecondRequest() {
		CardBattle.requestReview();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Deferring closes the dialog and writes nothing, so isReview stays absent and the next
		// request shows the dialog again.
		button(dialog, 1).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(heard("cocos2dcpp", "setReview"));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains("isReview"));

		CardBattle.requestReview();
		dialog = ShadowDialog.getLatestDialog();
		button(dialog, 2).performClick();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isReview", false));
		assertTrue(heard("cocos2dcpp", "setReview"));

		// Once isReview is true, no new dialog appears: the latest dialog is still the one from
		// before.
		CardBattle.requestReview();
		assertEquals(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void utilities() {
		// Two calls give different values, each 36 characters long, the length of a hyphenated
		// UUID string.
		assertNotEquals(CardBattle.getUUID(), CardBattle.getUUID());
		assertEquals(36, CardBattle.getUUID().length());
		assertEquals("15", CardBattle.getOSVersion());
		// The encoded form of this text runs past 76 characters, where Android's Base64.DEFAULT
		// would insert a newline, so the next assert fails if the output is wrapped; the non-ASCII
		// text must also round-trip.
		String text = "カード battle long enough to pass the seventy-six characters of a wrapped Base64 line";
		String encoded = CardBattle.encodingBase64(text);
		assertFalse(encoded.contains("\n"));
		assertEquals(text, CardBattle.decodingBase64(encoded));
		// The lowercase hex SHA-256 of "abc", a standard test vector.
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", CardBattle.generatingSha256Str("abc"));

		// func1 prints to System.out, so the stream is swapped for a buffer and put back before
		// the assert, leaving output restored even if the assert fails.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		CardBattle.func1();
		System.setOut(out);
		assertEquals("func1 call", printed.toString().trim());
	}

	@Test
	public void showsAndHidesAWebView() {
		// The web view is expected inside a container added as the content view's last child,
		// loaded with the URL and visible.
		CardBattle.DisplayWebView("https://example.org/news");

		ViewGroup content = activity.findViewById(android.R.id.content);
		ViewGroup over = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		WebView webView = (WebView) over.getChildAt(0);
		assertEquals("https://example.org/news", shadowOf(webView).getLastLoadedUrl());
		assertEquals(View.VISIBLE, over.getVisibility());

		// A second DeleteWebView must not fail; hiding keeps the container in place but makes it
		// INVISIBLE.
		CardBattle.DeleteWebView();
		CardBattle.DeleteWebView();
		assertEquals(View.INVISIBLE, over.getVisibility());
	}

	@Test
	public void checksInstalledApps() {
		// The app's own package is installed and must be found; an unknown package must not.
		assertTrue(CardBattle.checkApplist(activity.getPackageName()));
		assertFalse(CardBattle.checkApplist("com.example.absent"));
	}

	@Test
	public void opensTheNoticeUrl() {
		// The notice_url kind is expected to open the URL with an ACTION_VIEW intent.
		activity.showDialog("notice_url", "https://example.org/notice");

		Intent opened = started();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://example.org/notice", opened.getDataString());
	}
}

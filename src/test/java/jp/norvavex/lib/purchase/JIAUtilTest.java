/*
 * Tests JIAUtil against a billing service registered with Robolectric that answers every buy
 * request with response code 0 and an intent, and records each consumed token. Setup makes an RSA
 * key pair, hands JIAUtil the Base64 public key, lets the bind complete on the main looper, then
 * starts a purchase whose listener appends the result and data to heard. Each test ends the
 * purchase through finish, which signs DATA with the app's key or with an unrelated one.
 */
package jp.norvavex.lib.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.norvavex.CardBattle.CardBattle;

/** JIAUtil's rules with a paid billing service and a key pair that only this test makes. */
@RunWith(RobolectricTestRunner.class)
public class JIAUtilTest {
	/**
	 * token1 is the purchaseToken that consume must send to the service.
	 */
	private static final String DATA = "{\"productId\":\"item1\",\"purchaseToken\":\"token1\"}";

	private final List<String> consumed = new ArrayList<>();
	private final List<String> heard = new ArrayList<>();
	private KeyPair keys;
	private Activity activity;
	private JIAUtil util;

	@Before
	public void bindPaidService() throws Exception {
		keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		IInAppBillingService.Stub paid = new IInAppBillingService.Stub() {
			@Override
			public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
				Bundle bundle = new Bundle();
				bundle.putInt("RESPONSE_CODE", 0);
				bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(activity, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
				return bundle;
			}

			@Override
			public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
				consumed.add(purchaseToken);
				return 0;
			}
		};
		// Robolectric hands this binder to a bindService call whose intent matches, here the
		// action and package JIAUtil binds with.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				bind, new ComponentName("com.android.vending", "Billing"), paid);
		activity = Robolectric.buildActivity(CardBattle.class).setup().get();
		util = JIAUtil.getInstance(activity, Base64.encodeToString(keys.getPublic().getEncoded(), Base64.DEFAULT));
		// onServiceConnected runs on the main looper; without idling, service is still null and
		// the purchase fails at once with RESULT_FAILED.
		shadowOf(Looper.getMainLooper()).idle();
		util.requestPurchasingConsume("item1", (result, data) -> heard.add(result + " " + data));
	}

	private boolean finish(int resultCode, boolean signedByAppKey) throws Exception {
		Signature signer = Signature.getInstance("SHA1withRSA");
		// A fresh key pair's private key makes a signature that the app's public key cannot
		// verify.
		signer.initSign((signedByAppKey ? keys : KeyPairGenerator.getInstance("RSA").generateKeyPair()).getPrivate());
		signer.update(DATA.getBytes());
		Intent data = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", DATA)
				.putExtra("INAPP_DATA_SIGNATURE", Base64.encodeToString(signer.sign(), Base64.DEFAULT));
		// Uses the request code JIAUtil passed to startIntentSenderForResult, read back from the
		// shadow, so it equals REQUEST_CODE.
		return util.handleActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode, resultCode, data);
	}

	@Test
	public void boughtIsConsumedAndReported() throws Exception {
		assertTrue(finish(Activity.RESULT_OK, true));
		// RESULT_BOUGHT is 1 and the data comes back unchanged; token1 is consumed once.
		assertEquals(List.of("1 " + DATA), heard);
		assertEquals(List.of("token1"), consumed);
	}

	@Test
	public void cancelBadSignatureAndOtherRequests() throws Exception {
		// Request code 1 is not JIAUtil's, so it returns false and calls no listener.
		assertFalse(util.handleActivityResult(1, Activity.RESULT_OK, null));
		// Cancelling reports "2 null" and clears the listener, so a new purchase is started before
		// the bad signature, which reports "3 null" and consumes nothing.
		assertTrue(finish(Activity.RESULT_CANCELED, true));
		util.requestPurchasingConsume("item1", (result, data) -> heard.add(result + " " + data));
		assertTrue(finish(Activity.RESULT_OK, false));
		assertEquals(List.of("2 null", "3 null"), heard);
		assertTrue(consumed.isEmpty());
	}
}

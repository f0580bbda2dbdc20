package jp.norvavex.lib.purchase;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Buys a product through Google Play in-app billing (version 3) and consumes it at once, so it can be
 * bought again. The listener hears RESULT_BOUGHT, RESULT_CANCELLED when the user cancelled, or RESULT_FAILED.
 */
public class JIAUtil {
	public interface JPurchaseFinishedListener {
		void onPurchaseFinished(int result, String data);
	}

	public static final int RESULT_BOUGHT = 1;
	public static final int RESULT_CANCELLED = 2;
	public static final int RESULT_FAILED = 3;
	private static final int REQUEST_CODE = 10001;
	private static final int API_VERSION = 3;

	private final Activity activity;
	private final String base64PublicKey;
	private IInAppBillingService service = null;
	private JPurchaseFinishedListener listener = null;

	private JIAUtil(Activity activity, String base64PublicKey) {
		this.activity = activity;
		this.base64PublicKey = base64PublicKey;
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		activity.bindService(intent, new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				service = IInAppBillingService.Stub.asInterface(binder);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				service = null;
			}
		}, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Each call binds the billing service anew for this activity and key.
	 */
	public static JIAUtil getInstance(Activity activity, String base64PublicKey) {
		return new JIAUtil(activity, base64PublicKey);
	}

	public void requestPurchasingConsume(String productId, JPurchaseFinishedListener listener) {
		try {
			Bundle buyIntentBundle = service == null ? null
					: service.getBuyIntent(API_VERSION, activity.getPackageName(), productId, "inapp", "");
			if (buyIntentBundle == null || buyIntentBundle.getInt("RESPONSE_CODE") != 0) {
				listener.onPurchaseFinished(RESULT_FAILED, null);
				return;
			}
			PendingIntent buyIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			activity.startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_CODE, new Intent(), 0, 0, 0);
			this.listener = listener;
		} catch (RemoteException | IntentSender.SendIntentException e) {
			Log.w("JIAUtil", e);
			listener.onPurchaseFinished(RESULT_FAILED, null);
		}
	}

	/**
	 * Returns false for a request code that is not this helper's, so the caller handles it.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE) {
			return false;
		}
		// The listener of the purchase in progress hears the result once; a result with none is ignored.
		JPurchaseFinishedListener finished = listener;
		listener = null;
		if (finished == null) {
			return true;
		}
		if (resultCode == Activity.RESULT_CANCELED) {
			finished.onPurchaseFinished(RESULT_CANCELLED, null);
			return true;
		}
		String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		boolean bought = resultCode == Activity.RESULT_OK && purchaseData != null
				&& data.getIntExtra("RESPONSE_CODE", 0) == 0
				&& verify(purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE")) && consume(purchaseData);
		finished.onPurchaseFinished(bought ? RESULT_BOUGHT : RESULT_FAILED, bought ? purchaseData : null);
		return true;
	}

	// Checks the purchase data against its signature with the app's Base64 X.509 RSA public key.
	private boolean verify(String purchaseData, String signature) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			verifier.update(purchaseData.getBytes());
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			Log.w("JIAUtil", "purchase not verified: " + e);
			return false;
		}
	}

	private boolean consume(String purchaseData) {
		try {
			String token = new JSONObject(purchaseData).getString("purchaseToken");
			return service.consumePurchase(API_VERSION, activity.getPackageName(), token) == 0;
		} catch (JSONException | RemoteException e) {
			Log.w("JIAUtil", e);
			return false;
		}
	}
}

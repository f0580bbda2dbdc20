/*
 * Hosts a Cocos2d-x game and bridges its native code to Android and several ad, push, tracking and
 * purchase libraries. onCreate stores this instance in the static fields my, me, mActivity and
 * mContext, which every static bridge method later dereferences, so onCreate must run before any
 * of them. UI changes are posted with runOnUiThread, and the static fields layout_ad/webView and
 * layout/adView track the current web overlay and banner. Results go back to the native side
 * through the static native methods. For example, ad SDK callbacks call setReward for an unskipped
 * video and setRewardNG for a skipped one, and purchase results call onSuccess or onCancel.
 */
package jp.norvavex.CardBattle;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.growthbeat.Growthbeat;
import com.growthbeat.intenthandler.IntentHandler;
import com.growthbeat.intenthandler.NoopIntentHandler;
import com.growthbeat.intenthandler.UrlIntentHandler;
import com.growthbeat.model.CustomIntent;
import com.growthbeat.model.Intent;
import com.growthpush.GrowthPush;
import com.growthpush.model.Environment;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import it.partytrack.sdk.Track;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import jp.norvavex.lib.purchase.JIAUtil;
import jp.maio.sdk.android.FailNotificationReason;
import jp.maio.sdk.android.MaioAds;
import jp.maio.sdk.android.MaioAdsListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Passed as the listener to UnityAds.init in onResume, so the video callbacks at the end of the
 * class receive Unity Ads events.
 */
public class CardBattle extends Cocos2dxActivity implements IUnityAdsListener {
	private static final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;

	/**
	 * Set to the current instance in onCreate, as are me, mActivity and mContext. A static bridge
	 * method called before that throws NullPointerException on the first dereference.
	 */
	static CardBattle my;
	private static Activity me = null;
	private static WebView webView = null;

	static String forReview_url = "http://play.google.com/store/apps/details?id=";
	private static Activity mActivity = null; // アクティビティのインスタンスを保持する変数
	private static Context mContext = null; // コンテキストのインスタンスを保持する変数

	private static RelativeLayout layout = null;

	private boolean visibleAdMob = false; // adMobが表示されているかどうか
	private static boolean isGameServiceLoading = true;

	private String pkgname;

	static {
		// Runs when the class is initialized, so the native methods declared below are bound
		// before onCreate runs.
		System.loadLibrary("cocos2dcpp");
	}

	/**
	 * Overlay container created by DisplayWebView. Null means there is nothing for DeleteWebView
	 * to remove.
	 */
	private static RelativeLayout layout_ad;
	private static LinearLayout cover_layout;
	/**
	 * Banner created by requestAdMob. Non-null means a banner exists, which blocks a second
	 * creation and enables hiding and the pause, resume and destroy calls in the lifecycle
	 * methods.
	 */
	private static AdView adView = null;
	LinearLayout activity_main;

	/**
	 * Implemented in the native game library. onSuccess receives the purchase data, and onCancel
	 * is used for both cancellation and failure.
	 */
	public native static void onSuccess(String result);

	public native static void onCancel();

	public native static void setPoint(String kind, String message);

	/**
	 * Called by both ad SDK listeners: setReward when a video played to its end, setRewardNG when
	 * it was skipped.
	 */
	public native static void setReward();

	public native static void setRewardNG();

	/**
	 * Receives the extras of a MoveStore push intent just before the store URL is opened.
	 */
	public native static void makeRewardInfoFile(String appId, String reward, String value, String limit);

	public native static void setAdcolonyAvailable(boolean flag);

	/**
	 * Updated from the maio listener each time its ability to show an ad changes.
	 */
	public native static void setMaioAvailable(boolean flag);

	/**
	 * Called once the user picks either the rate or the decline button in the review dialog.
	 */
	public native static void setReview();

	/**
	 * Created at the end of onCreate. While it is null, purchase requests do nothing and every
	 * activity result goes to the superclass.
	 */
	private JIAUtil jiautil = null;

	private Activity my_self = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hardware volume keys adjust the music stream while this activity is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		me = this;
		my = this;
		mActivity = this;
		mContext = this;

		// The listener acts only on availability changes and finished videos; its other callbacks
		// are empty.
		MaioAds.init(this, "YOUR_MAIO_MEDIA_ID", new MaioAdsListener() {

			@Override
			public void onInitialized() {
				// 初期化完了
			}

			@Override
			public void onChangedCanShow(String zoneId, boolean newValue) {
				// 広告表示可能状態の切り替わり
				setMaioAvailable(newValue);
			}

			@Override
			public void onOpenAd(String zoneId) {
				// 広告が表示された
			}

			@Override
			public void onStartedAd(String zoneId) {
				// 広告の再生が開始された
			}

			@Override
			public void onFinishedAd(int playtime, boolean skipped, int duration, String zoneId) {
				// 広告の再生が終了した（スキップされた場合は報酬なし）
				if (!skipped) {
					setReward();
				} else {
					setRewardNG();
				}

			}

			@Override
			public void onClosedAd(String zoneId) {
				// ユーザーの操作で広告が閉じられた
			}

			@Override
			public void onClickedAd(String zoneId) {
				// ユーザーの操作で広告がクリックされた
			}

			@Override
			public void onFailed(FailNotificationReason failNotificationReason, String zoneId) {
				// 配信のロードに失敗、または表示中に発生した失敗
			}
		});
		GrowthPush.getInstance().initialize(this,
				"YOUR_GROWTHBEAT_APPLICATION_ID",
				"YOUR_GROWTHBEAT_CREDENTIAL_ID",
				Environment.production);

		GrowthPush.getInstance().requestRegistrationId("YOUR_GCM_SENDER_ID");

		// The handler list is built on the UI thread. Any exception is only logged, which leaves
		// the handlers unregistered.
		my.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					List<IntentHandler> intentHandlers = new ArrayList<IntentHandler>();
					intentHandlers.add(new UrlIntentHandler(Growthbeat.getInstance().getContext()));
					intentHandlers.add(new NoopIntentHandler());
					// Returns true only for a custom intent whose action extra is AddMedal,
					// AddKotodama or MoveStore. Other types, a missing action and unknown actions
					// return false.
					intentHandlers.add(new IntentHandler() {

						@Override
						public boolean handle(Intent intent) {
							boolean result = false;
							if (intent.getType() != Intent.Type.custom) {
								return result;
							}

							CustomIntent customIntent = (CustomIntent) intent;
							Map<String, String> extra = customIntent.getExtra();
							if (extra.get("action") == null) {
								return result;
							}

							// growthbeatでメダルを付加する場合
							if (extra.get("action").equals("AddMedal")) {
								String str_mile = extra.get("medal");

								// The extra is forwarded as text without parsing. Medals use kind
								// m, and AddKotodama uses kind k.
								setPoint("m", str_mile);

								result = true;
							}
							// growthbeatで切符を付加する場合
							if (extra.get("action").equals("AddKotodama")) {
								String str_mile = extra.get("kotodama");

								setPoint("k", str_mile);

								result = true;
							}
							// URLを開く場合
							if (extra.get("action").equals("MoveStore")) {
								String appId = extra.get("appId");
								String reward = extra.get("reward");
								String value = extra.get("value");
								String limit = extra.get("limit");
								String storeurl = extra.get("url");

								Log.i("growthhander", "appId  =>" + appId +
										"reward=>" + reward +
										"value=>" + value +
										"limit=>" + limit +
										"url" + storeurl);

								// The reward info is handed to the native side before the URL is
								// opened.
								makeRewardInfoFile(appId, reward, value, limit);
								// The notice_url kind makes showDialog open the URL with an
								// ACTION_VIEW intent.
								showDialog("notice_url", storeurl);

								result = true;
							}

							return result;
						}
					});

					Growthbeat.getInstance().setIntentHandlers(intentHandlers);
				} catch (Exception e) {
					Log.e("maoulog", "maoulog:error =>" + e.getMessage());
				}

			}
		});

		my_self = this;

		// ここに生成した公開鍵をBase64でエンコードして入力
		String pubkey = "YOUR_LICENSE_PUBLIC_KEY";
		// 購入処理を行う場合：JIAUtil
		jiautil = JIAUtil.getInstance(this, pubkey);

	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// CardBattle should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	// SNSアプリへメッセージ（画像があれば画像も）を共有する
	public static void callSNSApp(String inmessage, String service, String image_path) {
		// The store URL string resource and a newline are appended to the message. An empty image
		// path sends plain text; otherwise the image is decoded, copied into the share cache and
		// attached as a PNG stream.
		String message = inmessage + my.getResources().getString(R.string.store_url) + "\n";
		android.content.Intent i = new android.content.Intent(android.content.Intent.ACTION_SEND);
		i.addCategory(android.content.Intent.CATEGORY_DEFAULT);
		if (image_path.isEmpty() == false) {
			Bitmap b = BitmapFactory.decodeFile(image_path);
			// The bitmap is recycled right after saveImage because by then its copy is on disk.
			Uri uri = saveImage(my.getContentResolver(), b, false);
			if (b != null) {
				b.recycle();
			}
			i.setType("image/png");
			// Lets the receiving app read the attached image URI.
			i.setFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
			i.putExtra(android.content.Intent.EXTRA_TEXT, message);
			i.putExtra(android.content.Intent.EXTRA_STREAM, uri);
		} else {
			i.setType("text/plain");
			i.putExtra(android.content.Intent.EXTRA_TEXT, message);
		}

		PackageManager packageManager = my.getPackageManager();
		// Only activities that accept this intent with the default category are listed. The branch
		// for the service name then looks for the first package with the matching prefix, starts
		// it directly and returns.
		List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
		try {

			if (service.equals("twitter")) {
				for (ResolveInfo resolveInfo : resolveInfoList) {
					// アプリの名前
					String appLabel = resolveInfo.loadLabel(packageManager).toString();
					// アプリのパッケージ名
					String pkgname = resolveInfo.activityInfo.packageName;
					// 出力してみる
					Log.i("maou :", "pkgname=>" + pkgname + "(" + appLabel + ")");

					if (pkgname.startsWith("com.twitter.")) {

						// アクティビティ名を指定（アプリ名やクラス名を指定）
						String className = resolveInfo.activityInfo.name;
						i.setClassName(pkgname, className);
						my.startActivity(i);
						return;
					}

				}
			} else if (service.equals("facebook")) {
				for (ResolveInfo resolveInfo : resolveInfoList) {
					// アプリのパッケージ名
					String pkgname = resolveInfo.activityInfo.packageName;

					if (pkgname.startsWith("com.facebook.")) {

						// アクティビティ名を指定（アプリ名やクラス名を指定）
						String className = resolveInfo.activityInfo.name;
						i.setClassName(pkgname, className);
						my.startActivity(i);
						return;
					}

				}
			} else if (service.equals("line")) {
				for (ResolveInfo resolveInfo : resolveInfoList) {
					// アプリのパッケージ名
					String pkgname = resolveInfo.activityInfo.packageName;

					if (pkgname.startsWith("jp.naver.line.")) {

						// アクティビティ名を指定（アプリ名やクラス名を指定）
						String className = resolveInfo.activityInfo.name;
						i.setClassName(pkgname, className);
						my.startActivity(i);
						return;
					}

				}
			}
		} catch (Exception e) {
		}

		// Reached for an unknown service, when no installed app matches, or when a targeted start
		// threw. The intent is started as it stands, and any failure is ignored.
		try {
			my.startActivity(i);
		} catch (Exception ex) {
		}
	}

	private static Uri saveImage(ContentResolver cr, Bitmap b, boolean is_screen_shot) {
		long dateTaken = System.currentTimeMillis();
		// The name is built from the current time in milliseconds; a time of 12345 gives
		// sns12345.png.
		String name = "sns" + dateTaken + ".png";
		Uri result;

		// Nothing to store when the image did not decode.
		if (b == null) {
			return null;
		}

		// Screenshots go to the shared pictures folder. Share images go to a cache folder that is
		// emptied on each save.
		if (is_screen_shot)
			result = saveImageToMediaStore(cr, name, dateTaken, name, b, null);
		else
			result = saveImageToCache(cr, name, dateTaken, name, b, null);

		return result;
	}

	private static Uri saveImageToCache(ContentResolver cr, String title, long dateTaken, String filename, Bitmap source, byte[] pngData) {
		OutputStream outputStream = null;
		String dir_path = null;
		Uri uri_result = null;
		String filePath = null;

		dir_path = my.getExternalCacheDir() +
				File.separator +
				"snscache";

		try {
			File dir = new File(dir_path);
			// All earlier files in the folder are deleted first, so it holds only the image about
			// to be written.
			if (dir.exists()) {

				File fileList[] = dir.listFiles();
				for (File file : fileList) {
					file.delete();
				}
			} else {
				dir.mkdirs();
				Log.d("maou : ", dir.toString() + " create");
			}
			final File file = new File(dir_path, filename);
			// createNewFile returns false when the name already exists; in that case nothing is
			// written, but a record is still inserted below.
			if (file.createNewFile()) {
				outputStream = new FileOutputStream(file);
				if (source != null) {
					// PNG is lossless, so the quality argument of 75 is ignored by the compressor.
					source.compress(Bitmap.CompressFormat.PNG, 75, outputStream);
				} else {
					// With no bitmap, the given PNG bytes are written unchanged; saveImage passes
					// only a non-null bitmap.
					outputStream.write(pngData);
				}
			}
		} catch (FileNotFoundException ex) {
			Log.w("maou :", ex);
			return null;
		} catch (IOException ex) {
			Log.w("maou :", ex);
			return null;
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Throwable t) {
				}
			}
		}

		// Save the name and description of an image in a ContentValues map.
		ContentValues values = new ContentValues(5);
		values.put(MediaStore.Images.Media.TITLE, title);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
		values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
		values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
		filePath = dir_path + File.separator + filename;
		// The absolute file path ties the inserted record to the file just written.
		values.put(MediaStore.Images.ImageColumns.DATA, filePath);

		// Add a new record without the bitmap, but with the values just set.
		// insert() returns the URI of the new record.
		uri_result = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		return uri_result;
	}

	private static Uri saveImageToMediaStore(ContentResolver cr, String title, long dateTaken, String filename, Bitmap source, byte[] pngData) {
		OutputStream outputStream = null;
		String filePath = null;
		String dir_path = null;
		Uri uri_result;

		// The target is the public pictures folder plus the package name. mkdir creates only the
		// last level, so the pictures folder itself must already exist.
		dir_path = android.os.Environment.getExternalStoragePublicDirectory(
				android.os.Environment.DIRECTORY_PICTURES) +
				File.separator +
				me.getPackageName();

		try {
			File dir = new File(dir_path);
			if (!dir.exists()) {
				dir.mkdir();
				Log.d("maou :", dir.toString() + " create");
			}
			final File file = new File(dir_path, filename);
			if (file.createNewFile()) {
				outputStream = new FileOutputStream(file);
				if (source != null) {
					source.compress(Bitmap.CompressFormat.PNG, 75, outputStream);
				} else {
					outputStream.write(pngData);
				}
			}
		} catch (FileNotFoundException ex) {
			Log.w("maou :", ex);
			return null;
		} catch (IOException ex) {
			Log.w("maou :", ex);
			return null;
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Throwable t) {
				}
			}
		}

		// Save the name and description of an image in a ContentValues map.
		ContentValues values = new ContentValues(5);
		values.put(MediaStore.Images.Media.TITLE, title);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
		values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
		values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
		filePath = dir_path + File.separator + filename;
		values.put(MediaStore.Images.ImageColumns.DATA, filePath);

		// Add a new record without the bitmap, but with the values just set.
		// insert() returns the URI of the new record.
		uri_result = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		return uri_result;
	}

	/**
	 * Returns true only when the image decodes, is written and yields a media store URI with a
	 * non-empty string. A decode failure makes saveImage return null and so gives false.
	 */
	public static boolean saveScreenShot(String image_path) {
		Bitmap b = BitmapFactory.decodeFile(image_path);
		Uri uri = null;
		ContentResolver cr = me.getContentResolver();
		String path = null;

		uri = saveImage(cr, b, true);
		if (uri == null) {
			return false;
		}
		path = uri.toString();
		if (path.isEmpty()) {
			return false;
		} else {
			if (b != null) {
				b.recycle();
			}
		}

		return true;
	}

	@Override
	public void showDialog(String kind, String jsonString) {
		if (kind.equals("notice_url")) {
			android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse(jsonString));
			me.startActivity(intent);
		} else if (kind.equals("flagitious_rank")) {
			String leaderboardId = "";

			if (kind.equals("flagitious_rank"))
				leaderboardId = "YOUR_LEADERBOARD_ID";

			Log.i("Maou", "Maou : game serivce signed test1");

			if (leaderboardId.equals("")) {
				Log.i("Maou", "Maou : game serivce signed test2");

			} else {

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
					}

				});
			}
		} else if (kind.equals("update_score_flagitious")) {
			// score update
		}

	}

	public static void requestReview() {

		// The isReview preference records a final answer. Once it is true, the dialog is not shown
		// again; the later button leaves it false, so the next call asks again.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(my);
		boolean b = preferences.getBoolean("isReview", false);
		if (b) {
			Log.i("maoulog", "maoulog: allready request review");
		} else {
			Log.i("maoulog", "call show request review");
			// レビューリクエストを呼び出したことが無い場合は下記動作する
			my.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						final Dialog dialog = new Dialog(CardBattle.my, R.style.Theme_CustomDialog);
						dialog.setContentView(R.layout.custom_dialog);

						// タイトルを設定
						TextView title_textView = dialog.findViewById(R.id.title_textView);
						title_textView.setText("レビューのお願い");

						String req_message = "よろしければ、このアプリの評価をお願いいたします。";
						// メッセージを設定
						TextView msg_textView = dialog.findViewById(R.id.msg_textView);
						msg_textView.setText(req_message);

						// 評価する
						LinearLayout.LayoutParams layout_param = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
						// All three buttons share this params object, so each gets 5-pixel margins
						// on every side.
						layout_param.setMargins(5, 5, 5, 5);
						Button yes_btn = new Button(CardBattle.my);
						yes_btn.setLayoutParams(layout_param);
						yes_btn.setText("評価する");
						yes_btn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// SharedPreferenceにレビューリクエストを呼び出
								// したことを保存
								SharedPreferences preferences = PreferenceManager
										.getDefaultSharedPreferences(my);
								// commit writes the flag synchronously before the native side is
								// told and the store page opens.
								preferences.edit().putBoolean("isReview", true).commit();
								Log.i("Maou", "Maou : setReview");
								setReview();

								dialog.dismiss();
								android.content.Intent intent = new android.content.Intent(
										android.content.Intent.ACTION_VIEW,
										Uri.parse(my.getResources().getString(
												R.string.store_url)));
								my.startActivity(intent);
							}
						});

						// 「後で」
						Button rater_btn = new Button(CardBattle.my);
						rater_btn.setLayoutParams(layout_param);
						rater_btn.setText("後で");
						rater_btn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// 後でを選んだ場合はisReviewを変更しない
								dialog.dismiss();
							}
						});

						// 「評価しない」
						Button no_btn = new Button(CardBattle.my);
						no_btn.setLayoutParams(layout_param);
						no_btn.setText("評価しない");
						no_btn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// 評価しない場合はisReviewをtrueにする
								SharedPreferences preferences = PreferenceManager
										.getDefaultSharedPreferences(my);
								preferences.edit().putBoolean("isReview", true).commit();
								Log.i("Maou", "Maou : setReview");
								setReview();

								dialog.dismiss();
							}
						});

						// ボタンを設定
						LinearLayout btn_layout = dialog
								.findViewById(R.id.btn_layout);
						btn_layout.addView(yes_btn);
						btn_layout.addView(rater_btn);
						btn_layout.addView(no_btn);

						// ダイアログを表示
						dialog.show();
					} catch (Exception e) {
						Log.e("maoulog", "maoulog:error =>" + e.getMessage());
					}

				}
			});
		}
	}

	public static void func1() {
		System.out.println("func1 call");
	}

	public static String getUUID() {
		// Each call returns a new random UUID as 36 characters, hyphens included.
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}

	public static String getOSVersion() {
		// The result is the major version. For example, "4.4.2" becomes "4" and "10" stays "10". An
		// empty value, or one longer than two characters, falls back to "3".
		String os_v = "3"; // no low version support
		try {
			os_v = Build.VERSION.RELEASE;
			// A release of exactly 3 is kept; any other value keeps only the text before its first
			// dot.
			if (os_v != null && os_v.equals("3") == false) {
				os_v = os_v.split("\\.")[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// invalid version check
		if (os_v.isEmpty() || os_v.length() > 2) {
			os_v = "3";
		}

		return os_v;
	}

	public static String encodingBase64(String str) {
		// Encodes the string's bytes in the default charset, with no line breaks in the output.
		return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
	}

	public static String decodingBase64(String str) {
		// DEFAULT mode accepts input that contains line breaks. The decoded bytes become a string
		// in the default charset.
		return new String(Base64.decode(str, Base64.DEFAULT));
	}

	// 文字列からSHA256のハッシュ値を16進文字列で生成する
	public static String generatingSha256Str(final String text) {
		StringBuffer buf = new StringBuffer();

		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(text.getBytes());
			byte[] digest = md.digest();

			// Each digest byte becomes two lowercase hex digits, giving 64 characters; a byte of
			// -1 formats as ff.
			for (int i = 0; i < digest.length; i++) {
				buf.append(String.format("%02x", digest[i]));
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			// An empty string signals that SHA-256 was unavailable.
			return "";
		}

		return buf.toString();
	}

	/**
	 * WebViewの表示
	 * 
	 * @param urlstr
	 */
	public static void DisplayWebView(final String urlstr) {
		me.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// Each call adds another layout on top of the content. DeleteWebView removes only
				// the one created last. The margins are in pixels: left 95, top 394, right 80,
				// bottom 215.
				layout_ad = new RelativeLayout(me);
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(WC, WC);
				params1.setMargins(95, 394, 80, 215);

				me.addContentView(layout_ad, params1);

				webView = new WebView(me);
				// JavaScript is enabled, and the page is zoomed out to fit the view width.
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setUseWideViewPort(true);
				webView.getSettings().setLoadWithOverviewMode(true);
				// loadUrl
				webView.loadUrl(urlstr);
				// addView
				layout_ad.addView(webView, params1);

				layout_ad.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * WebViewの非表示
	 */
	public static void DeleteWebView() {
		me.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// The layout is hidden and removed from the view tree, and its web view destroyed;
				// clearing the reference makes a later call do nothing.
				if (layout_ad != null) {
					layout_ad.setVisibility(View.INVISIBLE);
					((ViewGroup) layout_ad.getParent()).removeView(layout_ad);
					webView.destroy();
					layout_ad = null;
				}
			}
		});
	}

	public static void requestAdMob() {
		Log.i("CardBattle", "CardBattle : requestAdMob");
		my.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Does nothing while a banner exists, so repeated calls keep a single banner.
					if (adView == null) {
						Log.i("CardBattle", "CardBattle : requestAdMob try");

						// A new container is added on each creation. hideAdMob destroys the banner
						// and removes this container.
						layout = new RelativeLayout(my);

						FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.WRAP_CONTENT, // width
								FrameLayout.LayoutParams.WRAP_CONTENT); // height
						// The container sits at the bottom centre of the content frame.
						layout_params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

						my.addContentView(layout, layout_params);

						RelativeLayout.LayoutParams footer_param = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT, // width
								RelativeLayout.LayoutParams.WRAP_CONTENT); // height
						// Inside the container, the banner is pinned to its bottom edge.
						footer_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

						adView = new AdView(my);
						// 広告のユニットID
						adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
						// 広告サイズ
						adView.setAdSize(AdSize.BANNER);
						// 画面下部に配置するパラメータfooter_paramを指定して追加する
						layout.addView(adView, footer_param);
						AdRequest re = new AdRequest.Builder().build();
						// 広告を取得して表示
						adView.loadAd(re);
						adView.setBackgroundColor(Color.BLACK);
						adView.setBackgroundColor(Color.TRANSPARENT);
					}
				} catch (Exception e) {
					Log.i("CardBattle", "CardBattle : requestAdMob Error=" + e);
				}
			}
		});
	}

	public static void hideAdMob() {
		my.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// The banner is hidden, detached and destroyed before its container leaves the
					// view tree. Clearing adView then lets requestAdMob build a new one.
					if (adView != null) {
						Log.i("CardBattle", "CardBattle : hideAdMob");
						adView.setVisibility(View.GONE);
						layout.removeView(adView);
						adView.destroy();
						((ViewGroup) layout.getParent()).removeView(layout);
						adView = null;
					}
				} catch (Exception e) {
					Log.i("CardBattle", "CardBattle : requestAdMob Error=" + e);
				}
			}
		});
	}

	/**
	 * Returns whether a video was started; both readiness checks must pass. The reward arrives
	 * later through onVideoCompleted.
	 */
	public static boolean requestUnityAds() {
		boolean result = false;
		if (UnityAds.canShow() && UnityAds.canShowAds()) {
			UnityAds.show();
			Log.i("Maou", "Maou : Ads true");
			result = true;
		} else {
			Log.i("Maou", "Maou : Ads false");
			result = false;
		}

		return result;
	}

	public static void requestMaioAds() {
		// Shows only when maio reports it is ready; unlike requestUnityAds, nothing tells the
		// caller whether a video started.
		if (MaioAds.canShow()) {
			MaioAds.show();
		}
	}

	public static boolean checkApplist(String packagename) {
		boolean result = false;

		Log.i("Maou", "Maou : checkApplist");

		// A missing package throws NameNotFoundException, which is mapped to false, so true means
		// the package manager found it.
		try {
			ApplicationInfo appInfo = my.getPackageManager()
					.getApplicationInfo(packagename, PackageManager.GET_META_DATA);
			if (appInfo != null) {
				// 存在した
				result = true;
			} else {
				// 存在しない
				result = false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// 例外が発生=パッケージが存在しない
			result = false;
		}

		return result;
	}

	/* ユーザ単位 */
	public static void GBMsendUserId(int userId) { // ユーザが一意に定められるIDを渡す
		Log.i("GBMsendUserId", "GBMsendUserId userId  =>" + userId);

		// The ID is sent as a decimal string tag; for example, 42 becomes "42".
		String userstr = Integer.toString(userId);
		GrowthPush.getInstance().setTag("userIdStr", userstr);
	}

	/* ユーザ単位 */
	public static void GBMsendLoginCnt(int logincnt) { // ログイン回数

		String loginStr = Integer.toString(logincnt);
		GrowthPush.getInstance().setTag("logincnt", loginStr);
	}

	/* アプリ単位 */
	public static void GBMsendAppId(String appId) {
		String installStr = Integer.toString(1);
		// Each app ID gets its own tag name; app ID 42 sets the tag joeappTag42 to "1".
		String gbTag = "joeappTag" + appId;
		GrowthPush.getInstance().setTag(gbTag, installStr);
	}

	/* イベント単位 */
	public static void GBMsendEventId(String eventId) {
		final String id = eventId;

		// Unlike the tag setters, event tracking runs on the UI thread, and its errors are only
		// logged.
		my.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				try {
					Log.i("GBMsendEventId", "GBMsendEventId  =>" + id);
					GrowthPush.getInstance().trackEvent(id);
				} catch (Exception e) {
					Log.i("Maou", "Maou : GBMsendEventId Error=" + e);
				}
			}
		});

	}

	/* リジストレーション単位 */
	public static void GBMsendPush(int switch_key) {
		// Only 1 sets ON; any other value, including 0, sets OFF.
		if (switch_key == 1) {
			GrowthPush.getInstance().setTag("PushNotification", "ON");
		} else {
			GrowthPush.getInstance().setTag("PushNotification", "OFF");
		}
	}

	public void requestPurchasing(String productId) {
		// The product is bought as a consumable. RESULT_BOUGHT passes the data to onSuccess, and
		// every other result calls onCancel.
		if (jiautil != null) {
			try {
				jiautil.requestPurchasingConsume(productId, new JIAUtil.JPurchaseFinishedListener() {

					@Override
					public void onPurchaseFinished(final int result, final String data) {

						// 購入処理が終了したときの処理（成功、失敗）
						if (result == JIAUtil.RESULT_BOUGHT) {
							// 購入成功時の処理
							onSuccess(data);
						} else if (result == JIAUtil.RESULT_CANCELLED) {
							// ユーザーキャンセル時の処理
							onCancel();
						} else {
							// 購入失敗時の処理
							onCancel();
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Static entry for the native side. It casts the stored activity to reach the instance method.
	 */
	public static void requestPurchasing_Java(String productId) {
		((CardBattle) me).requestPurchasing(productId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// 結果受け取り処理
		Log.d("Main", "onActivityResult(" + requestCode + "," +
				resultCode + "," + data);
		// handleActivityResult(requestCode,resultCode,data)の戻り値がfalseのときは通常の処理を呼び出す
		if (jiautil == null || !jiautil.handleActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}

	public static void sendTrackingEvent(int event_id) {
		// An event ID of 0 is never sent.
		if (event_id != 0) {
			Track.event(event_id);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		// The banner is paused before the superclass pause.
		if (adView != null) {
			adView.pause();
		}

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}

		// The app event logger, the tracking library and Unity Ads are all started on every
		// resume, not only on the first.
		AppEventsLogger.activateApp(this, "YOUR_FACEBOOK_APP_ID");

		// 計測タグライブラリーを初期化
		// context…ActivityまたはService
		// appId…計測タグで発行されたアプリケーションID
		// appKey…計測タグで発行されたアプリケーションKEY
		Track.start(mContext, 0, "YOUR_PARTYTRACK_APP_KEY");

		// unityads
		UnityAds.init(mActivity, "YOUR_UNITY_ADS_GAME_ID", this);
	}

	@Override
	public void onDestroy() {
		// Destroys the banner, if one exists, before the superclass teardown.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Every Unity Ads callback except onVideoCompleted is empty.
	 */
	@Override
	public void onFetchCompleted() {
	}

	@Override
	public void onFetchFailed() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onVideoCompleted(String itemKey, boolean skipped) {
		Log.i("Maou", "Maou : onVideoCompleted");
		// Same mapping as the maio listener: an unskipped video grants the reward, and a skipped
		// one reports no reward.
		if (!skipped) {
			setReward();
		} else {
			Log.i("Maou", "Maou : onVideoCompleted skipp");
			Log.i("Maou", "Maou : setRewardNG");
			setRewardNG();
		}

	}

	@Override
	public void onVideoStarted() {
	}
}

/*
 * Static helpers for an Android app: device and network queries, launching other apps through
 * intents, input validation, string padding, view scrolling and focus, and bitmap encoding. The
 * class holds no state of its own. Several helpers read resources or services from
 * ArmangarApplication.getInstance(), and the post helpers use that class's mainHandler, so the
 * application object must exist before they are called. Launch helpers either call startActivity
 * directly or wrap the intent in a PendingIntent and send it at once. Failures are logged, shown
 * as a toast, ignored, or, for an unopenable PDF in openFile, thrown as an ArmangarException.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import app.application.ArmangarApplication;
import app.exception.ArmangarException;
import app.garvoVio.model.entityObject.Message;
import app.view.customComponent.CustomTypefaceSpan;
import app.logging.Logger;

import com.armangar.app.armangar.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import androidx.core.content.PermissionChecker;

public class AppUtils {


	public static int dipToPixels(int dipValue) {
		// Converts with the application's display metrics, and the cast truncates: at density 1.5,
		// 15 dip gives 22.5, which becomes 22 pixels.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dipValue, ArmangarApplication.getInstance().getResources().getDisplayMetrics());
	}


	public static boolean isNetworkAvailable() {
		// Returns false without querying the service when ACCESS_NETWORK_STATE is not granted, and
		// also when there is no active network or it is not connected.
		if (PermissionChecker.checkSelfPermission(ArmangarApplication.getInstance(),
				Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
			ConnectivityManager connectivityManager = (ConnectivityManager) ArmangarApplication
					.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				return true;
			}
		}

		return false;
	}


	/**
	 * Shares the text with the link on the line below it.
	 */
	public static void shareLink(Context context, String text, String link, String chooseText) {
		// The subject gets only the text, while the body is the text and the link joined by a
		// newline.
		shareText(context, text, text + "\n" + link, chooseText);
	}

	public static void shareText(Context context, String subject, String value, String chooseText) {
		final Intent textShareIntent = new Intent(Intent.ACTION_SEND);
		textShareIntent.setType("text/plain");
		textShareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		textShareIntent.putExtra(Intent.EXTRA_TEXT, value);
		// A null chooseText falls back to the share_using string resource.
		final Intent chooserIntent = Intent.createChooser(textShareIntent,
				chooseText == null ? context.getString(R.string.share_using) : chooseText);

		// The chooser is wrapped in a PendingIntent with request code 0 and FLAG_UPDATE_CURRENT on
		// the application context, then sent immediately. A cancelled send is logged and shown as
		// a toast.
		PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, chooserIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		try {
			pendingIntent.send();
		} catch (PendingIntent.CanceledException e) {
			Logger.logError(e);
			DialogUtil.makeToast(R.string.canceled);
		}
	}


	public static void sendEmail(Context mContext, String emailAddress, String subject) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri data = Uri.parse("mailto:" + emailAddress);

			intent.setData(data);
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);

			// If no app can handle the mailto intent, the ActivityNotFoundException is swallowed
			// and nothing is shown.
			mContext.startActivity(Intent.createChooser(intent, "E-mail"));
		} catch (ActivityNotFoundException e) {

		}
	}


	public static void sendSms(Context context, String phone, int message) {
		Uri uri = Uri.parse("smsto:" + phone);
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		// The int message is sent as its decimal text. FLAG_ACTIVITY_NEW_TASK lets a non-activity
		// context start the SMS screen. A missing SMS app is not caught here.
		it.putExtra("sms_body", String.valueOf(message));
		it.putExtra("exit_on_sent", true);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(it);

	}


	public static void hideKeyboard(Activity activity, View view) {
		// A null view makes this a no-op. Otherwise the keyboard is hidden against both window
		// tokens, the window's soft-input state is set to hidden, and focus and selection are
		// cleared.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromInputMethod(view.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			view.clearFocus();
			view.setSelected(false);
		}
	}


	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}


	public static String getVersionCode() {
		// A fixed literal, kept as text; getVersionCodeNumber returns the same number as an int.
		return String.valueOf(25);
	}

	public static String getAppVersionName() {
		return String.valueOf("1.5.0");
	}


	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// The comparison is case-sensitive. With manufacturer "acme" and model "acme x1" the
		// result is "Acme X1". With model "X1" it is "Acme X1" built from the capitalized
		// manufacturer, and the model is left unchanged.
		if (model.startsWith(manufacturer)) {
			return capitalizeWords(model);
		} else {
			return capitalizeWords(manufacturer) + " " + model;
		}
	}

	/**
	 * Uppercases the first letter after the start or after any whitespace. Characters that are not
	 * letters are copied and keep the flag pending, so "a 2b" becomes "A 2B". Empty or null input
	 * is returned as is.
	 */
	private static String capitalizeWords(String s) {
		if (TextUtils.isEmpty(s)) {
			return s;
		}
		char[] arr = s.toCharArray();
		boolean capitalizeNext = true;

		String phrase = "";
		for (char c : arr) {
			if (capitalizeNext && Character.isLetter(c)) {
				phrase += Character.toUpperCase(c);
				capitalizeNext = false;
				continue;
			} else if (Character.isWhitespace(c)) {
				capitalizeNext = true;
			}
			phrase += c;
		}
		return phrase;
	}


	public static Bitmap loadBitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}


	public static boolean isValidEmail(String email) {
		email = email.trim().toLowerCase();
		final Pattern patern = Patterns.EMAIL_ADDRESS;
		return !email.isEmpty() && patern.matcher(email).matches() && !email.startsWith("www")
				&& !email.contains("@gmeil") && !email.contains("@jmail") && !email.contains("@jmeil")
				&& !email.contains("@gmeyl") && !email.contains("@gmayl");
	}


	public static boolean isValidPhone(String text) {
		try {
			text = text.trim();
			final Pattern patern = Patterns.PHONE;
			// Both the length (10 or 11) and Patterns.PHONE must pass before the stricter regex.
			// "09123456789" (09 plus nine digits) and "9123456789" (9 plus nine digits) match. Any
			// exception, such as null input, returns false.
			if (text.length() >= 10 && text.length() <= 11 && patern.matcher(text).matches()) {
				return Pattern.compile("^((09)|9){1}[0-9]{9}$").matcher(text).matches();
			}
		} catch (Exception e) {
			return false;
		}

		return false;
	}

	public static <T> T firstNonEmpty(T obj, T obj2) {

		// Falls back to obj2 when obj is null, has empty or blank text, or its text is "null" in
		// any case. If toString throws, obj2 is returned.
		if (obj == null)
			return obj2;

		try {
			return obj.toString().isEmpty() ||
					obj.toString().trim().isEmpty() ||
					obj.toString().trim().toLowerCase().equals("null") ? obj2 : obj;

		} catch (Exception e) {
			return obj2;
		}

	}


	public static boolean isEmptyValue(Object obj) {
		// Uses the same emptiness test as firstNonEmpty, so the string "NULL" counts as empty. A
		// throwing toString counts as empty.
		if (obj == null)
			return true;

		try {
			return obj.toString().isEmpty() ||
					obj.toString().trim().isEmpty() ||
					obj.toString().trim().toLowerCase().equals("null");

		} catch (Exception e) {
			return true;
		}

	}

	public static String padLeft(String s, int length, String padString) {
		// The gap must divide evenly by padString's length. For s="7", length=3 and pad "0",
		// repCount is 2, giving "007". For length=4 and pad "00", the gap of 3 leaves a remainder,
		// so the method throws. An empty padString causes an ArithmeticException from division by
		// zero. An s already longer than length with a one-character pad comes back unchanged.
		int repCount = (length - s.length()) / padString.length();
		if (((length - s.length()) % padString.length()) != 0) {
			throw new StringIndexOutOfBoundsException("امکان انجام این متد نیست");
		}
		StringBuilder st = new StringBuilder();
		for (int i = 0; i < repCount; i++) {
			st.append(padString);
		}
		st.append(s);
		return st.toString();
	}


	public static Point getRealScreenSize(Activity activity) {
		Point realSize = new Point();
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(new DisplayMetrics());
		int realWidth;
		int realHeight;
		// Below API 17 the raw size is read by reflection. If that fails, the Point stays at
		// (0,0).
		if (Build.VERSION.SDK_INT < 17) {
			try {
				realWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
				realHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
				realSize.x = (realWidth);
				realSize.y = (realHeight);
			} catch (Exception e) {

			}
		}
		// On API 17 and above a fresh Point is filled by getRealSize, which includes system
		// decorations. A failure also leaves it at (0,0).
		if (Build.VERSION.SDK_INT >= 17) {
			try {
				realSize = new Point();
				Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
				display.getRealSize(realSize);
			} catch (Exception e) {

			}
		}

		return realSize;
	}


	public static String bitmapToBase64(Bitmap bitmap, int quality) {
		try {
			// The prefix makes the result a data URI. NO_WRAP keeps the Base64 output on one line.
			// Any exception, including a null bitmap, yields an empty string.
			String file = "data:image/jpeg;base64,";
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
			byte[] byteArray = byteArrayOutputStream.toByteArray();
			return file + Base64.encodeToString(byteArray, Base64.NO_WRAP);
		} catch (Exception e) {
			Logger.logMessage("The device could not encode photo to base64");
			return "";
		}
	}

	public static void post(Runnable r) {
		postDelayed(r, 0);
	}

	public static void postDelayed(Runnable r, long delay) {
		// A delay of exactly 0 uses a plain post, and any other value goes through postDelayed on
		// the application's shared handler.
		if (delay == 0) {
			ArmangarApplication.mainHandler.post(r);
		} else {
			ArmangarApplication.mainHandler.postDelayed(r, delay);
		}
	}


	public static int getMaxMenuWidth(Activity activity) {
		// Limited to the smaller of the screen width minus one action-bar size and six action-bar
		// sizes. For width 1080 and bar 168 this is min(912, 1008), which is 912.
		return Math.min(getRealScreenSize(activity).x - getActionBarSize(activity), getActionBarSize(activity) * 6);
	}

	private static int getActionBarSize(Activity activity) {
		return activity.getResources().getDimensionPixelOffset(R.dimen.action_bar_size);
	}

	public static boolean checkGooglePlayServices(final Activity activity) {
		try {
			// This request code comes back to the activity's result callback when the user
			// resolves the error from the dialog.
			final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 2404;
			GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
			int code = googleAPI.isGooglePlayServicesAvailable(activity);
			if (code != ConnectionResult.SUCCESS) {
				if (googleAPI.isUserResolvableError(code)) {
					// Only resolvable errors show the dialog. The lambda is its cancel listener,
					// and every failure code still returns false.
					googleAPI.getErrorDialog(activity, code, REQUEST_CODE_RECOVER_PLAY_SERVICES,
							dialog -> finishOnDialogDismiss(activity, dialog)).show();
				}
				return false;
			}
			return true;
		} catch (Exception e) {
			Logger.logErrorWithMessage(e, "isGooglePlayServicesAvailable");
			return false;
		}
	}

	private static void finishOnDialogDismiss(final Activity activity, final DialogInterface dialog) {
		// The finish is posted rather than called inside the dialog callback.
		post(activity::finish);
	}

	public static void scrollToView(final ScrollView scrollView, final View view) {
		try {
			// Posting defers the scroll until after the pending layout pass, so getBottom reflects
			// the laid-out position. The scroll target is the view's bottom edge relative to its
			// parent.
			scrollView.post(() -> scrollToBottom(scrollView, view));
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	private static void scrollToBottom(final ScrollView scrollView, final View view) {
		scrollView.scrollTo(0, view.getBottom());
	}

	public static void scrollToViewInGroup(final ScrollView scrollView, final ViewGroup parentView, final View view) {
		try {
			scrollView.post(() -> flashErrorView(view, scrollView, parentView));
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	// Brings the view on screen and blinks its background to mark an error
	private static void flashErrorView(final View view, ScrollView scrollView, ViewGroup parentView) {
		// The hit rect is in parentView's coordinates, which is the frame
		// requestChildRectangleOnScreen expects for that child.
		Rect rect = new Rect();
		view.getHitRect(rect);
		scrollView.requestChildRectangleOnScreen(parentView, rect, false);
		// The original background is captured before it is replaced, so it can be restored at 210
		// ms. The sequence is error at 0 ms, transparent at 70, error at 140 and the original at
		// 210.
		Drawable background = view.getBackground();
		view.setBackgroundResource(R.drawable.bg_flick_errors);
		view.postDelayed(() -> view.setBackgroundResource(R.color.Color_Transparent), 70);
		view.postDelayed(() -> view.setBackgroundResource(R.drawable.bg_flick_errors), 140);
		view.postDelayed(() -> view.setBackground(background), 210);
	}


	public static CharSequence createTypefaceText(Context context, String fontName, Typeface typeface, int color) {
		// Both spans cover the whole text. The color argument is a color resource id resolved
		// through ContextCompat, not a color value.
		CharSequence sequence = new SpannableStringBuilder(fontName);

		ForegroundColorSpan fontColor = new ForegroundColorSpan(ContextCompat.getColor(context, color));
		((SpannableStringBuilder) sequence)
				.setSpan(new CustomTypefaceSpan(fontName, typeface), 0, sequence.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		((SpannableStringBuilder) sequence)
				.setSpan(fontColor, 0, sequence.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return sequence;
	}

	public static void clearAllFocus(ViewGroup parent) {
		try {
			// Only direct children are cleared, and descendants of nested groups keep their focus.
			// Any exception is swallowed.
			for (int i = 0; i < parent.getChildCount(); i++) {
				View child = parent.getChildAt(i);
				child.clearFocus();
			}
		} catch (Exception e) {

		}
	}

	public static void copyToClipboard(Context mContext, Message message){
		ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip label comes from the copy string resource, and the text from the message.
		ClipData clip = ClipData.newPlainText(mContext.getString(R.string.copy), message.getMessageText());
		clipboard.setPrimaryClip(clip);
	}

	public static void openFile(Activity context, Uri filePath, String fileType,String msgId) throws ArmangarException {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI.
		intent.setDataAndType(filePath, fileType);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// The PendingIntent is sent only when some activity resolves the intent. If none does,
		// only application/pdf raises an exception, and other types return silently.
		if (isIntentResolvable(context, intent)) {
			try {
				pendingIntent.send();
			} catch (PendingIntent.CanceledException e) {
				Logger.logError(e);
			}
		} else if (fileType.equals("application/pdf")) {
			// No installed app can open the PDF
			throw ArmangarException.pdfViewerNotFound();
		}
	}


	private static boolean isIntentResolvable(Context activity, Intent intent) {
		// MATCH_DEFAULT_ONLY restricts results to activities that accept implicit launches.
		List<ResolveInfo> rflist = activity.getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return rflist.size() > 0;
	}

	static boolean isAlwaysFinishActivitiesEnabled(Context context) {
		// Reads the developer option from Settings.Global on API 17 and above, and from
		// Settings.System below it. An unset value defaults to 0, which gives false.
		if (Build.VERSION.SDK_INT >= 17) {
			return Settings.Global.getInt(context.getContentResolver(),
					Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) == 1;
		} else {
			return Settings.System.getInt(context.getContentResolver(),
					Settings.System.ALWAYS_FINISH_ACTIVITIES, 0) == 1;
		}
	}

	public static void openMap(Activity context, double latitude, double longitude,String name){
		openMapQuery(context,String.valueOf(latitude),String.valueOf(longitude),name);
	}

	public static void openMapQuery(Activity context, String queryString1,String queryString2, String name){
		try{
			// Each coordinate is used twice through positional arguments. "35.7", "51.4" and
			// "Home" yield "geo:35.7,51.4?q=35.7,51.4(Home)". Any failure is logged.
			String url = String.format(Locale.US, "geo:%1$s,%2$s?q=%1$s,%2$s(%3$s)",queryString1,queryString2,name);
			Intent mapIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 100,mapIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			pendingIntent.send();
		}catch (Exception e){
			Logger.logError(e);
		}
	}

	public static void openAppSettings(Context context) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.parse("package:com.armangar.app.armangar"));
		// NEW_TASK allows launching from a non-activity context. NO_HISTORY and
		// EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and the recents
		// list.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		context.startActivity(intent);
	}

	public static int getVersionCodeNumber() {
		return 25;
	}


}

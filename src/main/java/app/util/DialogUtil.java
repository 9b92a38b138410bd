/*
 * Holds app-wide UI values (two typefaces, pixel sizes, a locale collator) that init fills once.
 * It also has static helpers that build BottomDialog sheets for delete confirmation, network
 * errors, errors and generic prompts, plus helpers for toasts and a progress spinner. init must
 * run before any sheet is built, since each sheet is given regularTypeface, which is null until
 * then. Each full dialog method logs any failure through Logger and shows a Toast instead. The
 * shorter overloads pass nulls that the full methods replace with string resources.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import app.application.ArmangarApplication;
import app.util.colors.ColorPalette;

import com.armangar.app.armangar.R;
import com.tordeno.android.dialog.BottomDialog;
import com.tordeno.font.FontLoader;

import app.logging.Logger;

import java.text.Collator;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import widget.toast.custom.ToastFactory;

public class DialogUtil {

    /**
     * Loaded by init from FontLoader; regularTypeface is passed to every dialog built here.
     */
    public static Typeface regularTypeface;
    public static Typeface boldTypeface;
    /**
     * Pixel equivalents of the named dp sizes, computed by AppUtils.dipToPixels when init runs;
     * defaultPadding holds the same value as dp32.
     */
    public static int dp2, dp4, dp6, dp8, dp16, dp24, dp28, dp32, dp36, dp56, defaultPadding;
    /**
     * negativeDp8 is minus 8 dp in pixels, and dp32Offset is computed like dp32 but kept as its
     * own field.
     */
    public static int negativeDp8, dp32Offset;
    /**
     * Collator for LocaleHelper's locale at init time, for locale-aware text ordering.
     */
    public static Collator collator;

    /**
     * The constructor only writes the static fields, so the instance is discarded. Calling init
     * again recomputes every value, taking the collator from the locale LocaleHelper reports at
     * that moment.
     */
    public static void init(Context context) {
        new DialogUtil(context);
    }

    private DialogUtil(Context context) {
        regularTypeface = FontLoader.getIRANSans(context);
        boldTypeface = FontLoader.getIRANSansMedium(context);
        dp2 = AppUtils.dipToPixels(2);
        dp4 = AppUtils.dipToPixels(4);
        dp6 = AppUtils.dipToPixels(6);
        dp8 = AppUtils.dipToPixels(8);
        dp16 = AppUtils.dipToPixels(16);
        dp24 = AppUtils.dipToPixels(24);
        dp28 = AppUtils.dipToPixels(28);
        dp32 = AppUtils.dipToPixels(32);
        dp36 = AppUtils.dipToPixels(36);
        dp56 = AppUtils.dipToPixels(56);
        defaultPadding = dp32;
        collator = Collator.getInstance(LocaleHelper.getLocale());
        negativeDp8 = -AppUtils.dipToPixels(8);
        dp32Offset = AppUtils.dipToPixels(32);
    }


    /**
     * The buttons are swapped relative to their labels. The positive button reads cancel and gets
     * no listener here. The red negative button shows confirmText (or yes_delete_it when null),
     * dismisses the sheet and then runs runnable. itemName is formatted into do_you_delete_1p, so
     * an item named Report fills that sentence's slot with Report. Any failure is logged and
     * replaced by a retry_again toast.
     */
    public static void showDeleteConfirm(AppCompatActivity activity, String itemName,
                                         String confirmText, Runnable runnable) {
        try {
            BottomDialog.builder().setType(1).setIcon(R.drawable.ic_delete_forever_red_a100_24dp)
                    .setTitle(R.string.delete_title).setCancelable(true).setOnNegativeClickListener(dialog -> {
                dialog.dismiss();
                runnable.run();
            })
                    .setPositiveTextRes(R.string.cancel)
                    .setNegativeButton(ObjectUtils.defaultIfNull(confirmText, activity.getString(R.string.yes_delete_it)), R.color.text_colors_red_flat_button_light)
                    .setTypeface(regularTypeface).setMessage(String.format(activity.getString(R.string.do_you_delete_1p), itemName)).build()
                    .show(activity);
        } catch (Exception e) {
            Logger.logException(e);
            Toast.makeText(activity.getApplicationContext(), R.string.retry_again, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showDeleteConfirm(AppCompatActivity activity, String itemName, Runnable runnable) {
        showDeleteConfirm(activity, itemName, null, runnable);
    }

    /**
     * Resolves itemName as a string resource before delegating.
     */
    public static void showDeleteConfirm(AppCompatActivity activity, int itemName, Runnable runnable) {
        showDeleteConfirm(activity, activity.getString(itemName), null, runnable);
    }

    public static void showNetworkErrorDialog(final Activity activity,
                                              boolean cancelable,
                                              Integer confirmText,
                                              final Runnable onConfirm,
                                              final Runnable onCancel) {
        try {
            // Returns at once if the activity's FragmentManager already holds a fragment tagged
            // BottomDialog, so repeated network failures don't stack sheets.
            if (activity.getFragmentManager().findFragmentByTag("BottomDialog") != null) {
                return;
            }

            // One button whenever the sheet is cancelable or there is no cancel action. cancelable
            // false with an onCancel gives two buttons, while both short overloads pass false and
            // null and get one.
            boolean isOneButtonBottomSheetWithErrorType =
                    cancelable || onCancel == null;


            // Both listeners dismiss the sheet before running their optional action; a null
            // confirmText falls back to i_got_it. The cast to AppCompatActivity throws for a plain
            // Activity, which ends in the no_internet_connection toast.
            new BottomDialog.Builder().setType(1)
                    .setIcon(R.drawable.ic_cloud_off_red_a100_24dp)
                    .setTitle(R.string.error)
                    .setCancelable(cancelable)
                    .setSingleButton(isOneButtonBottomSheetWithErrorType)
                    .setNegativeTextRes(R.string.cancel)
                    .setPositiveText(confirmText == null ? activity.getString(R.string.i_got_it) :
                            activity.getString(confirmText))
                    .setOnNegativeClickListener(dialog -> {
                        dialog.dismiss();
                        if (onCancel != null) {
                            onCancel.run();
                        }
                    })
                    .setTypeface(regularTypeface)
                    .setMessage(activity.getString(R.string.networkDisconnectException))
                    .setOnPositiveClickListener(dialog -> {
                        dialog.dismiss();
                        if (onConfirm != null) {
                            onConfirm.run();
                        }
                    })
                    .setDialogInterface(new DialogInterface() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void dismiss() {
                        }
                    })
                    .build()
                    .show((AppCompatActivity) activity);
        } catch (Exception e) {
            Logger.logException(e);
            Toast.makeText(activity.getApplicationContext(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showNetworkErrorDialog(final Activity activity) {
        showNetworkErrorDialog(activity, false, null, null,
                null);
    }

    /**
     * Non-cancelable single-button sheet whose confirm button runs onConfirm after dismissal.
     */
    public static void showNetworkErrorDialog(final AppCompatActivity activity,
                                              final Runnable onConfirm) {
        showNetworkErrorDialog(activity, false, null, onConfirm,
                null);
    }


    /**
     * Same one-or-two-button rule as the network sheet, keyed on onNegative. A blank confirmText
     * or negativeText (null, empty or whitespace) falls back to i_got_it or cancel. The positive
     * listener dismisses before onConfirm, but the negative listener only runs onNegative and does
     * not dismiss here. On failure the error text itself is shown as a toast.
     */
    public static void showErrorDialog(final Activity activity,
                                       boolean cancelable,
                                       String errorText,
                                       String confirmText,
                                       final Runnable onConfirm,
                                       String negativeText,
                                       Runnable onNegative) {
        try {
            boolean isOneButtonBottomSheetWithErrorType =
                    cancelable || onNegative == null;

            new BottomDialog.Builder().setType(1)
                    .setIcon(R.drawable.ic_error_outline_red_a100_24dp)
                    .setTitle(R.string.error)
                    .setCancelable(cancelable)
                    .setSingleButton(isOneButtonBottomSheetWithErrorType)
                    .setPositiveText(StringUtils.defaultIfBlank(confirmText, activity.getString(R.string.i_got_it)))
                    .setTypeface(regularTypeface)
                    .setMessage(errorText)
                    .setOnPositiveClickListener(dialog -> {
                        dialog.dismiss();
                        if (onConfirm != null) {
                            onConfirm.run();
                        }
                    })
                    .setNegativeText(StringUtils.defaultIfBlank(negativeText, activity.getString(R.string.cancel)))
                    .setOnNegativeClickListener(dialog -> {
                        if (onNegative != null) {
                            onNegative.run();
                        }
                    })
                    .build()
                    .show((AppCompatActivity) activity);
        } catch (Exception e) {
            Logger.logException(e);
            Toast.makeText(activity.getApplicationContext(), errorText, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * All short overloads pass no negative action, so they always show a single button.
     */
    public static void showErrorDialog(Activity activity, boolean cancelable, String errorText, Runnable runnable) {
        showErrorDialog(activity, cancelable, errorText, null, runnable, null, null);
    }

    public static void showErrorDialog(Activity activity, boolean cancelable, String errorText) {
        showErrorDialog(activity, cancelable, errorText, null);
    }

    public static void showErrorDialog(Activity activity, String errorText) {
        showErrorDialog(activity, false, errorText, null);
    }

    public static void showErrorDialog(Activity activity, String errorText, Runnable runnable) {
        showErrorDialog(activity, false, errorText, runnable);
    }

    /**
     * Untitled, iconless sheet with two colored buttons. Null colors fall back to Color_White and
     * primaryTextDark, and blank texts fall back to i_got_it and cancel. As in showErrorDialog,
     * only the positive listener dismisses the sheet.
     */
    public static void showDialog(Activity activity,
                                  boolean cancelable,
                                  CharSequence errorText,
                                  CharSequence confirmText,
                                  Runnable onConfirm,
                                  Integer confirmColor,
                                  CharSequence negativeText,
                                  Runnable onNegative,
                                  Integer negativeColor) {
        try {
            new BottomDialog.Builder().setType(1).setHideTitle(true).setCancelable(cancelable)
                    .setHideIcon(true)
                    .setPositiveButton(StringUtils.defaultIfBlank(confirmText, activity.getString(R.string.i_got_it)),
                            ObjectUtils.defaultIfNull(confirmColor, Integer.valueOf(R.color.Color_White)).intValue())
                    .setNegativeButton(StringUtils.defaultIfBlank(negativeText, activity.getString(R.string.cancel)),
                            ObjectUtils.defaultIfNull(negativeColor, Integer.valueOf(R.color.primaryTextDark)).intValue())
                    .setTypeface(regularTypeface)
                    .setMessage(errorText)
                    .setOnPositiveClickListener(dialog -> {
                        dialog.dismiss();
                        if (onConfirm != null) {
                            onConfirm.run();
                        }
                    })
                    .setOnNegativeClickListener(dialog -> {
                        if (onNegative != null) {
                            onNegative.run();
                        }
                    })
                    .build()
                    .show((AppCompatActivity) activity);
        } catch (Exception e) {
            Logger.logException(e);
            Toast.makeText(activity.getApplicationContext(), errorText, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows errorText through showDialog with every default, so unlike showErrorDialog it has no
     * error title or icon.
     */
    public static void showErrorDialog2(Activity activity, String errorText) {
        showDialog(activity, false, errorText, null, null, null, null, null, null);
    }

    public static void showDialog(AppCompatActivity activity,
                                  boolean cancelable,
                                  CharSequence text,
                                  String confirmText,
                                  Runnable onConfirm) {
        showDialog(activity, cancelable, text, confirmText, onConfirm, null, null,
                null, null);
    }

    public static void showDialog(Activity activity, CharSequence text, Runnable runnable) {
        showDialog(activity, false, text, null, runnable, null, null, null, null);
    }

    public static void showDialog(Activity activity, boolean cancelable, CharSequence text, Runnable runnable) {
        showDialog(activity, cancelable, text, null, runnable, null, null, null, null);
    }

    /**
     * Routes String texts to the full showDialog with default button colors.
     */
    public static void showDialog(AppCompatActivity activity,
                                  boolean cancelable,
                                  String text,
                                  String confirm,
                                  Runnable onConfirm,
                                  String negative,
                                  Runnable onNegative) {
        showDialog(activity, cancelable, text, confirm, onConfirm, null, negative,
                onNegative, null);
    }

    /**
     * Resolves the resource through the application instance, so no activity is needed.
     */
    public static Toast makeToast(int message) {
        return makeToast(app.application.ArmangarApplication.getInstance().getString(message));
    }

    /**
     * Shown immediately; the toast is returned so the caller can cancel it.
     */
    public static Toast makeToast(String message) {
        Toast toast = ToastFactory.makeText(ArmangarApplication.getInstance(), message);
        toast.show();
        return toast;
    }

    /**
     * Returns an already started drawable cycling through ColorPalette.progressColors, so it spins
     * as soon as it is drawn.
     */
    public static CircularProgressDrawable createSwipeRefresh(Context context) {
        CircularProgressDrawable swipeRefreshLayout = new CircularProgressDrawable(context);
        swipeRefreshLayout.setColorSchemeColors(ColorPalette.progressColors);
        swipeRefreshLayout.setStyle(1);
        swipeRefreshLayout.start();
        return swipeRefreshLayout;
    }


}

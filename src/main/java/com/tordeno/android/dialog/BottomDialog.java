/*
 * Every Builder setter writes straight into the fields of one BottomDialog, and onCreateView reads
 * those fields to build the whole layout in code when the sheet is shown. Both buttons go through
 * onButtonClick, which runs the matching listener, if any, and then dismisses. A cancel or dismiss
 * of the sheet is passed on to an optional DialogInterface. The settings live only in fields, not
 * in fragment arguments, so a sheet the system restores closes itself at once.
 */
package com.tordeno.android.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.armangar.app.armangar.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

/**
 * A message in a bottom sheet: an icon and a title in a row, the message under them, and a
 * positive button with a negative one beside it. A button click runs its listener, which gets the
 * dialog, and then closes the dialog. Made with a Builder and shown under the tag "BottomDialog".
 */
public class BottomDialog extends BottomSheetDialogFragment {

    /**
     * Called before the dialog is dismissed, so the listener still gets the dialog while it is
     * open.
     */
    public interface OnButtonClickListener {
        void onClick(BottomDialog dialog);
    }

    /**
     * A drawable resource id; 0 means no icon is set, and the icon view is then hidden.
     */
    private int iconRes;
    private int titleRes;
    /**
     * A non-null title wins over titleRes; with neither set, the title view is hidden.
     */
    private CharSequence title;
    private boolean hideTitle;
    private boolean hideIcon;
    /**
     * Hides the negative button only; the positive button is shown in every case.
     */
    private boolean singleButton;
    private CharSequence message;
    private Typeface typeface;
    /**
     * Non-null text wins over positiveTextRes; with neither set, the platform's OK string is used.
     * A positiveColorRes of 0 keeps the button style's own text colour.
     */
    private CharSequence positiveText;
    private int positiveTextRes;
    private int positiveColorRes;
    /**
     * Same rules as the positive fields, with the platform's Cancel string as the fallback.
     */
    private CharSequence negativeText;
    private int negativeTextRes;
    private int negativeColorRes;
    private OnButtonClickListener onPositiveClickListener;
    private OnButtonClickListener onNegativeClickListener;
    /**
     * May be null; when set, it is told of this sheet's cancel and dismiss.
     */
    private DialogInterface dialogInterface;

    public static Builder builder() {
        return new Builder();
    }

    public void show(AppCompatActivity activity) {
        show(activity.getSupportFragmentManager(), "BottomDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // 24 dp on the sides and top, 16 dp at the bottom.
        int padding = dp(context, 24);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, dp(context, 16));

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);

        AppCompatImageView iconView = new AppCompatImageView(context);
        // A hidden icon is GONE, so its 24 dp box and 16 dp end margin take no room in the header.
        if (hideIcon || iconRes == 0) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setImageResource(iconRes);
        }
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(context, 24), dp(context, 24));
        iconParams.setMarginEnd(dp(context, 16));
        header.addView(iconView, iconParams);

        AppCompatTextView titleView = new AppCompatTextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Example: setTitle(R.string.x) and then setTitle((CharSequence) null) leaves title null
        // and titleRes set, so the resource's text is shown.
        CharSequence titleText = title != null ? title : titleRes != 0 ? context.getText(titleRes) : null;
        titleView.setText(titleText);
        // An empty title is hidden too, so an icon alone still sits in the header.
        if (hideTitle || TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.GONE);
        }
        // Width 0 with weight 1 gives the title whatever room the icon leaves in the row.
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        // With both children gone, the header itself is hidden so no empty row is left; the
        // message's 16 dp top margin still applies.
        if (iconView.getVisibility() == View.GONE && titleView.getVisibility() == View.GONE) {
            header.setVisibility(View.GONE);
        }
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AppCompatTextView messageView = new AppCompatTextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The message view is always added, even when message is null.
        messageView.setText(message);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = dp(context, 16);
        root.addView(messageView, messageParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Gravity.END puts the buttons at the end side: right in a left-to-right layout, left in a
        // right-to-left one.
        buttons.setGravity(Gravity.END);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = dp(context, 24);
        root.addView(buttons, buttonsParams);

        // A borderless button, added before the positive one so it sits to its start side.
        MaterialButton negativeButton = new MaterialButton(context, null, R.attr.borderlessButtonStyle);
        negativeButton.setText(buttonText(context, negativeText, negativeTextRes, android.R.string.cancel));
        if (negativeColorRes != 0) {
            negativeButton.setTextColor(ContextCompat.getColorStateList(context, negativeColorRes));
        }
        negativeButton.setOnClickListener(v -> onButtonClick(onNegativeClickListener));
        // GONE, so its 8 dp end margin takes no room either and the positive button sits alone at
        // the end.
        if (singleButton) {
            negativeButton.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams negativeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        negativeParams.setMarginEnd(dp(context, 8));
        buttons.addView(negativeButton, negativeParams);

        MaterialButton positiveButton = new MaterialButton(context);
        positiveButton.setText(buttonText(context, positiveText, positiveTextRes, android.R.string.ok));
        if (positiveColorRes != 0) {
            positiveButton.setTextColor(ContextCompat.getColorStateList(context, positiveColorRes));
        }
        positiveButton.setOnClickListener(v -> onButtonClick(onPositiveClickListener));
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A null typeface leaves every view in the theme's font; the icon needs none.
        if (typeface != null) {
            titleView.setTypeface(typeface);
            messageView.setTypeface(typeface);
            negativeButton.setTypeface(typeface);
            positiveButton.setTypeface(typeface);
        }
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A sheet the system recreates has lost its texts and listeners, so it closes.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (dialogInterface != null) {
            dialogInterface.cancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }

    /**
     * A null listener still closes the dialog, so a button without one just dismisses it.
     */
    private void onButtonClick(OnButtonClickListener listener) {
        if (listener != null) {
            listener.onClick(this);
        }
        dismiss();
    }

    /**
     * Text wins over a string resource; with neither, the fallback resource is used.
     */
    private static CharSequence buttonText(Context context, CharSequence text, int textRes, int fallbackRes) {
        if (text != null) {
            return text;
        }
        // Example: no negative text and a negativeTextRes of 0 give android.R.string.cancel.
        return context.getText(textRes != 0 ? textRes : fallbackRes);
    }

    private static int dp(Context context, int value) {
        // Scales dp to pixels by the screen density and rounds; e.g. 24 dp at density 2.75 gives
        // 66 px.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Collects the dialog's content; build hands out the dialog.
     */
    public static class Builder {

        /**
         * The one instance every setter fills, so build returns the same object on each call, and
         * setter calls made after build still change it.
         */
        private final BottomDialog dialog;

        public Builder() {
            this(new BottomDialog());
        }

        /**
         * Fills the given dialog, for a subclass that builds its own kind.
         */
        protected Builder(BottomDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * The dialog's look. The app uses type 1 only, the one look drawn here.
         */
        public Builder setType(int type) {
            return this;
        }

        public Builder setIcon(int iconRes) {
            dialog.iconRes = iconRes;
            return this;
        }

        /**
         * Clears title so this resource is shown; setTitle(CharSequence) leaves titleRes, which
         * comes back if that text is later set to null.
         */
        public Builder setTitle(int titleRes) {
            dialog.titleRes = titleRes;
            dialog.title = null;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            dialog.title = title;
            return this;
        }

        public Builder setHideTitle(boolean hideTitle) {
            dialog.hideTitle = hideTitle;
            return this;
        }

        public Builder setHideIcon(boolean hideIcon) {
            dialog.hideIcon = hideIcon;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            // Goes straight to the fragment's setCancelable; with false, back and outside taps do
            // not close the sheet, and only the buttons do.
            dialog.setCancelable(cancelable);
            return this;
        }

        /**
         * With a single button, the negative button is not shown.
         */
        public Builder setSingleButton(boolean singleButton) {
            dialog.singleButton = singleButton;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            dialog.message = message;
            return this;
        }

        public Builder setTypeface(Typeface typeface) {
            dialog.typeface = typeface;
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            dialog.positiveText = text;
            return this;
        }

        /**
         * Clears the text so this resource is used; a later setPositiveText or setPositiveButton
         * wins again.
         */
        public Builder setPositiveTextRes(int textRes) {
            dialog.positiveTextRes = textRes;
            dialog.positiveText = null;
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            dialog.negativeText = text;
            return this;
        }

        public Builder setNegativeTextRes(int textRes) {
            dialog.negativeTextRes = textRes;
            dialog.negativeText = null;
            return this;
        }

        /**
         * The positive button's text and its text colour, a colour resource.
         */
        public Builder setPositiveButton(CharSequence text, int colorRes) {
            // Null text falls back to positiveTextRes, then to OK; a colorRes of 0 keeps the
            // style's colour.
            dialog.positiveText = text;
            dialog.positiveColorRes = colorRes;
            return this;
        }

        /**
         * The negative button's text and its text colour, a colour resource.
         */
        public Builder setNegativeButton(CharSequence text, int colorRes) {
            dialog.negativeText = text;
            dialog.negativeColorRes = colorRes;
            return this;
        }

        public Builder setOnPositiveClickListener(OnButtonClickListener listener) {
            dialog.onPositiveClickListener = listener;
            return this;
        }

        public Builder setOnNegativeClickListener(OnButtonClickListener listener) {
            dialog.onNegativeClickListener = listener;
            return this;
        }

        /**
         * Told (cancel, dismiss) when the dialog is cancelled or dismissed.
         */
        public Builder setDialogInterface(DialogInterface dialogInterface) {
            // Only this one interface is kept; a second call replaces it.
            dialog.dialogInterface = dialogInterface;
            return this;
        }

        public BottomDialog build() {
            // The fields are read only in onCreateView, so values set before show are what the
            // sheet draws.
            return dialog;
        }
    }
}

/*
 * Builds its three children in code: a progress bar, a centred message text and a borderless
 * action button. Every public show method routes through the private show, which sets each child's
 * visibility from its arguments. The spinner shows only when loading, the text only with a message
 * and the button only with an action. The short-named methods at the end forward to the named
 * ones.
 */
package com.tordeno.android;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.armangar.app.armangar.R;
import com.google.android.material.button.MaterialButton;
import com.tordeno.font.FontLoader;

/**
 * Stands in place of a screen's content while it loads or when it failed: a spinner, or a message
 * with an optional action button under it. Each show call replaces what was shown before and makes
 * the view visible; hide makes it gone.
 */
public class ErrorMessage extends LinearLayout {

    private final ProgressBar progressBar;
    private final AppCompatTextView messageView;
    private final MaterialButton actionButton;

    public ErrorMessage(Context context) {
        this(context, null);
    }

    public ErrorMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 16dp of padding on every side, in whole pixels.
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);

        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        messageView = new AppCompatTextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // borderlessButtonStyle is passed as the default style attribute, so the button takes its
        // look from the theme.
        actionButton = new MaterialButton(context, null, R.attr.borderlessButtonStyle);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(8);
        addView(actionButton, buttonParams);

        // The font is loaded only at run time, not when the layout editor draws the view.
        if (!isInEditMode()) {
            setTypeface(FontLoader.getIRANSans(context));
        }
        // This hides all three children, so the view holds nothing until a show call.
        show(false, null, null, null);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void showLoading() {
        show(true, null, null, null);
    }

    public void showNetworkError() {
        show(false, getContext().getString(R.string.widget_error_network), null, null);
    }

    /**
     * The network error message with a retry button.
     */
    public void showRetry(Runnable retry) {
        // This is the same network message as showNetworkError, plus a retry button running retry.
        show(false, getContext().getString(R.string.widget_error_network),
                getContext().getString(R.string.widget_error_retry), retry);
    }

    public void showError(String message) {
        show(false, message, null, null);
    }

    /**
     * The message with a retry button.
     */
    public void showError(String message, Runnable retry) {
        show(false, message, getContext().getString(R.string.widget_error_retry), retry);
    }

    /**
     * The message with a button labelled actionText that runs action.
     */
    public void showError(String message, String actionText, Runnable action) {
        show(false, message, actionText, action);
    }

    /**
     * This only forwards to the three-argument showError.
     */
    public void showErrorWithAction(String message, String actionText, Runnable action) {
        showError(message, actionText, action);
    }

    public void showMessage(String message) {
        show(false, message, null, null);
    }

    /**
     * The message with an acknowledge button that runs action.
     */
    public void showMessage(CharSequence message, Runnable action) {
        // The button label is widget_message_ok.
        show(false, message, getContext().getString(R.string.widget_message_ok), action);
    }

    public void setTypeface(Typeface typeface) {
        messageView.setTypeface(typeface);
        actionButton.setTypeface(typeface);
    }

    /**
     * Each call resets all three children, so nothing from an earlier call stays unless it is
     * passed again.
     */
    private void show(boolean loading, CharSequence message, CharSequence actionText, Runnable action) {
        progressBar.setVisibility(loading ? VISIBLE : GONE);

        messageView.setText(message);
        messageView.setVisibility(message == null ? GONE : VISIBLE);

        actionButton.setText(actionText);
        // With no action the listener is removed as well as hidden. For example, showRetry
        // followed by showError(message) leaves no button and no retry callback.
        actionButton.setOnClickListener(action == null ? null : v -> action.run());
        actionButton.setVisibility(action == null ? GONE : VISIBLE);

        // A call with neither the spinner nor a message leaves the view's own visibility as it
        // was.
        if (loading || message != null) {
            setVisibility(VISIBLE);
        }
    }

    private int dp(int value) {
        // Rounds to whole pixels; for example, 16dp at density 1.5 is 24px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    // Obfuscated names the app also calls these by.

    public void d() {
        // The forwarders below are told apart only by their parameter types. For example,
        // b(String) is showError while a(String) is showMessage, and b() shows the network message
        // without the retry button that a(Runnable) adds.
        hide();
    }

    public void c() {
        showLoading();
    }

    public void b() {
        showNetworkError();
    }

    public void b(String message) {
        showError(message);
    }

    public void b(String message, Runnable retry) {
        showError(message, retry);
    }

    public void b(String message, String actionText, Runnable action) {
        showError(message, actionText, action);
    }

    public void a(Runnable retry) {
        showRetry(retry);
    }

    public void a(String message) {
        showMessage(message);
    }

    public void a(CharSequence message, Runnable action) {
        showMessage(message, action);
    }

    public void a(Typeface typeface) {
        setTypeface(typeface);
    }
}

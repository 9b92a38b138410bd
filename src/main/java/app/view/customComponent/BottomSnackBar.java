/*
 * Wraps a Material Snackbar that is configured through a nested builder. Callers get a builder
 * from builder(), set the root view, message and colors, then call build(), which creates and
 * styles the Snackbar at once. show() and dismiss() then pass through to it. The builder starts
 * from default color resources, a 1500 ms duration and a system string resource as the message, so
 * only the root view must be set.
 */
package app.view.customComponent;

import android.view.View;

import app.util.AppUtils;

import com.armangar.app.armangar.R;
import com.google.android.material.snackbar.Snackbar;

public final class BottomSnackBar {
    private Snackbar snackbar;

    /**
     * Builds the Snackbar eagerly from the builder's values. Colors are resource ids resolved
     * through the root view's context, so a raw color int passed to a builder setter would be
     * looked up as a resource id.
     */
    private BottomSnackBar(BottomSnackBarBuilder builder) {
        if (builder.rootView == null)
            throw new NullPointerException("Please assign rootView to BottomSnackBar");

        // The message string is passed to AppUtils.firstNonEmpty ahead of the text of
        // messageResId. That resource is looked up on every build, even when a message string is
        // set, so messageResId must name a valid string. The -1 duration is replaced by the
        // setDuration call below.
        snackbar = Snackbar.make(builder.rootView,
                AppUtils.firstNonEmpty(builder.message, builder.rootView.getContext().getResources().getString(builder.messageResId)),
                -1);

        snackbar.getView().setBackgroundColor(builder.rootView.getContext().getResources().getColor(builder.backgroundColor));
        snackbar.setTextColor(builder.rootView.getContext().getResources().getColor(builder.textColor));
        snackbar.setDuration(builder.duration);

        // An action is attached only when actionResId is non-null, and its text color comes from
        // actionColor.
        if (builder.actionResId != null) {
            snackbar.setAction(builder.actionResId, builder.actionListener);
            snackbar.setActionTextColor(builder.rootView.getContext().getResources().getColor(builder.actionColor));
        }
    }

    public void dismiss() {
        snackbar.dismiss();
    }

    public void show() {
        snackbar.show();
    }

    public static BottomSnackBarBuilder builder() {
        return new BottomSnackBarBuilder();
    }

    public static final class BottomSnackBarBuilder {
        private int textColor;
        private int backgroundColor;
        private int actionColor;
        private int textSize;
        private Integer messageResId;
        private Integer actionResId;
        private String message;
        public View.OnClickListener actionListener;
        /**
         * Duration in milliseconds, passed straight to Snackbar.setDuration; the default of 1500
         * shows the bar for one and a half seconds.
         */
        public int duration;
        private View rootView;

        private BottomSnackBarBuilder() {
            this.textColor = R.color.Color_White;
            this.backgroundColor = R.color.colorPrimaryDark;
            this.actionColor = R.color.colorAccent;
            this.textSize = 14;
            this.messageResId = android.R.string.untitled;
            this.actionResId = null;
            this.message = null;
            this.duration = 1500;
        }

        public BottomSnackBarBuilder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public BottomSnackBarBuilder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public BottomSnackBarBuilder setRootView(View rootView) {
            this.rootView = rootView;
            return this;
        }

        public BottomSnackBarBuilder setMessageRes(int messageResId) {
            this.messageResId = messageResId;
            return this;
        }

        public BottomSnackBarBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * setText, setAnchor and setParentView are aliases that delegate to the matching setter,
         * so each pair writes the same field and the last call wins.
         */
        public BottomSnackBarBuilder setText(int messageResId) {
            return setMessageRes(messageResId);
        }

        public BottomSnackBarBuilder setText(String message) {
            return setMessage(message);
        }

        public BottomSnackBarBuilder setAnchor(View rootView) {
            return setRootView(rootView);
        }

        public BottomSnackBarBuilder setParentView(View rootView) {
            return setRootView(rootView);
        }

        public BottomSnackBarBuilder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public BottomSnackBar build() {
            return new BottomSnackBar(this);
        }
    }
}

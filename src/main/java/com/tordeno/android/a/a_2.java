/*
 * Extends BottomDialog with short-named forwarders. a(AppCompatActivity) shows the dialog. The
 * nested builder a_3 chains BottomDialog.Builder setters, each returning the builder itself. a_3
 * passes a new a_2 to the builder's constructor, and a() and b(ButtonListener) cast the dialog
 * they get back to a_2.
 */
package com.tordeno.android.a;

import android.graphics.Typeface;

import androidx.appcompat.app.AppCompatActivity;

import com.tordeno.android.dialog.BottomDialog;

/**
 * BottomDialog under its obfuscated name, with the obfuscated names the app calls; a_3 is its
 * Builder.
 */
public class a_2 extends BottomDialog {

    /**
     * A button listener that gets the dialog as an a_2.
     */
    public interface ButtonListener {
        void onClick(a_2 dialog);
    }

    /**
     * show(AppCompatActivity).
     */
    public void a(AppCompatActivity activity) {
        show(activity);
    }

    /**
     * Each setter returns this, so calls can be chained and ended with a() to get the dialog.
     */
    public static class a_3 extends BottomDialog.Builder {

        public a_3() {
            // Each builder gets its own new dialog, so two builders never share one.
            super(new a_2());
        }

        /** setType */
        public a_3 a(int type) {
            // The a overloads differ only by parameter type: int sets the type, CharSequence the
            // title, boolean whether it is cancelable, Typeface the font, and no argument builds
            // the dialog.
            setType(type);
            return this;
        }

        /** setIcon */
        public a_3 b(int iconRes) {
            setIcon(iconRes);
            return this;
        }

        /** setTitle(int) */
        public a_3 c(int titleRes) {
            setTitle(titleRes);
            return this;
        }

        /** setTitle(CharSequence) */
        public a_3 a(CharSequence title) {
            setTitle(title);
            return this;
        }

        /** setCancelable */
        public a_3 a(boolean cancelable) {
            setCancelable(cancelable);
            return this;
        }

        /** setSingleButton */
        public a_3 d(boolean singleButton) {
            // d(boolean) and d(int) share a name. A boolean argument sets single-button mode, and
            // an int sets the negative button's text resource.
            setSingleButton(singleButton);
            return this;
        }

        /** setNegativeTextRes */
        public a_3 d(int textRes) {
            setNegativeTextRes(textRes);
            return this;
        }

        /** setPositiveTextRes */
        public a_3 e(int textRes) {
            setPositiveTextRes(textRes);
            return this;
        }

        /** setTypeface */
        public a_3 a(Typeface typeface) {
            setTypeface(typeface);
            return this;
        }

        /** setMessage */
        public a_3 b(CharSequence message) {
            setMessage(message);
            return this;
        }

        /** setOnPositiveClickListener */
        public a_3 b(ButtonListener listener) {
            // The listener is kept and run on a positive click, with the dialog it receives cast
            // to a_2.
            setOnPositiveClickListener(dialog -> listener.onClick((a_2) dialog));
            return this;
        }

        /** build */
        public a_2 a() {
            // The built dialog is returned as an a_2 for the a(AppCompatActivity) show call.
            return (a_2) build();
        }
    }
}

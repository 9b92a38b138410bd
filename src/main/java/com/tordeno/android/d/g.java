package com.tordeno.android.d;

import android.graphics.Typeface;

import androidx.fragment.app.FragmentManager;

import com.tordeno.android.picker.ProvincePicker;

import java.util.List;

/**
 * ProvincePicker under its obfuscated name, with the obfuscated names the app calls; a_2 is its
 * item type (ProvincePicker.ProvinceSelection) and b_2 its search result.
 */
public class g extends ProvincePicker {

    /**
     * An item that can be picked: its code, the text shown for it, and its logo's address (or
     * null).
     */
    public interface a_2 {
        String getCode();

        String getDes();

        String getLogo();
    }

    /**
     * A search result: a(error) an error message, g() loading, a(query, items) the items found.
     */
    public static class b_2 extends Result {

        private b_2(boolean loading, CharSequence error, List<? extends a_2> items) {
            super(loading, error, items);
        }

        public static b_2 a(CharSequence error) {
            return new b_2(false, error, null);
        }

        public static b_2 g() {
            return new b_2(true, null, null);
        }

        public static b_2 a(String query, List<? extends a_2> items) {
            return new b_2(false, null, items);
        }
    }

    /**
     * A new picker with the given title; with showLogo its rows show the items' logos.
     */
    public static g a(String title, boolean showLogo, Typeface typeface) {
        g picker = new g();
        picker.init(title, showLogo, typeface);
        return picker;
    }

    /** show; returns this picker. */
    public g a(FragmentManager manager) {
        show(manager);
        return this;
    }

    /** queryChanges */
    public io.reactivex.j<String> b() {
        return queryChanges();
    }

    /** setResult */
    public void a(b_2 result) {
        setResult(result);
    }

    /** selections */
    public io.reactivex.j<a_2> a() {
        return selections();
    }
}

package com.tordeno.b;

import android.content.Context;
import android.graphics.Typeface;

import com.tordeno.font.FontLoader;

/**
 * FontLoader under its obfuscated name, with the obfuscated names of the getters the app calls
 * (the letters follow FontLoader's getters in source order: b Light, c Sans, d Medium, e Bold,
 * g YekanRegular, m YekanMedium; a(Context, int) is getTypeface).
 */
public class a_2 extends FontLoader {

    public static Typeface a(Context context, int fontId) {
        return getTypeface(context, fontId);
    }

    public static Typeface b(Context context) {
        return getIRANSansLight(context);
    }

    public static Typeface c(Context context) {
        return getIRANSans(context);
    }

    public static Typeface d(Context context) {
        return getIRANSansMedium(context);
    }

    public static Typeface e(Context context) {
        return getIRANSansBold(context);
    }

    public static Typeface g(Context context) {
        return getIRANYekanRegular(context);
    }

    public static Typeface m(Context context) {
        return getIRANYekanMedium(context);
    }
}

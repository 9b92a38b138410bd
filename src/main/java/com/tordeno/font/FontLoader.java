/*
 * Loads typefaces from font files in the app's assets and keeps each one in a static cache keyed
 * by a numeric id. A file is read once, and later calls hand back the same Typeface object. Each
 * named getter owns one id and one asset path. getTypeface maps an id to its getter, and the title
 * and content getters pick fixed entries. All callers share the one cache through the static
 * field.
 */
package com.tordeno.font;

import android.content.Context;
import android.graphics.Typeface;

import androidx.b.a_2;

public class FontLoader {
    /**
     * Keys are the fontId constants in the getters: 1 to 6 and 10 to 17, with 7 to 9 unassigned.
     * Entries are added and never removed, so each Typeface stays cached while the class is
     * loaded.
     */
    private static final a_2<Integer, Typeface> fontCache = new a_2<>();

    public static Typeface getIRANSansUltraLight(Context context) {
        // Check then put: the first call reads the asset with that call's context and stores the
        // result under id 1. Later calls skip the asset read and return the stored object,
        // whatever context they pass.
        int fontId = 1;
        if (!fontCache.containsKey(fontId)) {
            // The context is used only to reach the assets, and only on the first call for this
            // id.
            fontCache.put(fontId, Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansMobile_UltraLight.ttf"));
        }
        return fontCache.get(fontId);
    }

    public static Typeface getIRANSansLight(Context context) {
        int fontId = 2;
        if (!fontCache.containsKey(fontId)) {
            fontCache.put(fontId, Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansMobile_Light.ttf"));
        }
        return fontCache.get(fontId);
    }

    public static Typeface getIRANSans(Context context) {
        int fontId = 3;
        if (!fontCache.containsKey(fontId)) {
            fontCache.put(fontId, Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansMobile.ttf"));
        }
        return fontCache.get(fontId);
    }

    public static Typeface getIRANSansMedium(Context context) {
        int fontId = 4;
        if (!fontCache.containsKey(fontId)) {
            fontCache.put(fontId, Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansMobile_Medium.ttf"));
        }
        return fontCache.get(fontId);
    }

    /**
     * getTitleTypeface delegates here, so title text and id 5 share one cached object.
     */
    public static Typeface getIRANSansBold(Context context) {
        int fontId = 5;
        if (!fontCache.containsKey(fontId)) {
            fontCache.put(fontId, Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansMobile_Bold.ttf"));
        }
        return fontCache.get(fontId);
    }

    public static Typeface getIRANSansBlack(Context context) {
        int fontId = 6;
        if (!fontCache.containsKey(fontId)) {
            fontCache.put(fontId, Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansMobile_Black.ttf"));
        }
        return fontCache.get(fontId);
    }

    /**
     * The second group of fonts starts at id 10; ids 7 to 9 have no getter and fall to the default
     * in getTypeface.
     */
    public static Typeface getIRANYekanRegular(Context context) {
        int fontId = 10;
        if (!fontCache.containsKey(fontId)) {
            fontCache.put(fontId, Typeface.createFromAsset(context.getAssets(), "fonts/IRANYekanMobileRegular.ttf"));
        }
        return fontCache.get(fontId);
    }

    public static Typeface getIRANYekanLight(Context context) {
        int fontId = 11;
        if (!fontCache.containsKey(fontId)) {
            fontCache.put(fontId, Typeface.createFromAsset(context.getAssets(), "fonts/IRANYekanMobileLight.ttf"));
        }
        return fontCache.get(fontId);
    }

    public static Typeface getIRANYekanBold(Context context) {
        int fontId = 12;
        if (!fontCache.containsKey(fontId)) {
            fontCache.put(fontId, Typeface.createFromAsset(context.getAssets(), "fonts/IRANYekanMobileBold.ttf"));
        }
        return fontCache.get(fontId);
    }

    public static Typeface getIRANYekanBlack(Context context) {
        int fontId = 13;
        if (!fontCache.containsKey(fontId)) {
            fontCache.put(fontId, Typeface.createFromAsset(context.getAssets(), "fonts/IRANYekanMobileBlack.ttf"));
        }
        return fontCache.get(fontId);
    }

    public static Typeface getIRANYekanExtraBlack(Context context) {
        int fontId = 14;
        if (!fontCache.containsKey(fontId)) {
            fontCache.put(fontId, Typeface.createFromAsset(context.getAssets(), "fonts/IRANYekanMobileExtraBlack.ttf"));
        }
        return fontCache.get(fontId);
    }

    public static Typeface getIRANYekanExtraBold(Context context) {
        int fontId = 15;
        if (!fontCache.containsKey(fontId)) {
            fontCache.put(fontId, Typeface.createFromAsset(context.getAssets(), "fonts/IRANYekanMobileExtraBold.ttf"));
        }
        return fontCache.get(fontId);
    }

    public static Typeface getIRANYekanMedium(Context context) {
        int fontId = 16;
        if (!fontCache.containsKey(fontId)) {
            fontCache.put(fontId, Typeface.createFromAsset(context.getAssets(), "fonts/IRANYekanMobileMedium.ttf"));
        }
        return fontCache.get(fontId);
    }

    public static Typeface getIRANYekanThin(Context context) {
        int fontId = 17;
        if (!fontCache.containsKey(fontId)) {
            fontCache.put(fontId, Typeface.createFromAsset(context.getAssets(), "fonts/IRANYekanMobileThin.ttf"));
        }
        return fontCache.get(fontId);
    }

    /**
     * The typeface for titles: IRANSans bold.
     */
    public static Typeface getTitleTypeface(Context context) {
        return getIRANSansBold(context);
    }

    /**
     * The typeface for body text: IRANSans regular.
     */
    public static Typeface getContentTypeface(Context context) {
        return getIRANSans(context);
    }

    /**
     * Dispatches an id to its getter, so the typeface is cached under that same id. For example,
     * getTypeface(ctx, 12) returns the same object as a direct call to the id 12 getter.
     */
    public static Typeface getTypeface(Context context, int fontId) {
        switch (fontId) {
            case 1:
                return getIRANSansUltraLight(context);
            case 2:
                return getIRANSansLight(context);
            case 3:
                return getIRANSans(context);
            case 4:
                return getIRANSansMedium(context);
            case 5:
                return getIRANSansBold(context);
            case 6:
                return getIRANSansBlack(context);
            case 10:
                return getIRANYekanRegular(context);
            case 11:
                return getIRANYekanLight(context);
            case 12:
                return getIRANYekanBold(context);
            case 13:
                return getIRANYekanBlack(context);
            case 14:
                return getIRANYekanExtraBlack(context);
            case 15:
                return getIRANYekanExtraBold(context);
            case 16:
                return getIRANYekanMedium(context);
            case 17:
                return getIRANYekanThin(context);
            // Any id without a case, such as 0, 7 or 99, gets the id 3 typeface, the same one
            // getContentTypeface returns, rather than null.
            default:
                return getIRANSans(context); // Default font
        }
    }
}

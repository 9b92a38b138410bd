// Stand-in: com.b.a.d.f is RxBinding's RxRatingBar under its obfuscated name; a(RatingBar) hands on to RxRatingBar.ratingChanges.
package com.b.a.d;

import android.widget.RatingBar;

import com.b.a.InitialValueObservable;
import com.jakewharton.rxbinding2.widget.RxRatingBar;

public final class f {

    private f() {
    }

    /** ratingChanges(RatingBar) */
    public static InitialValueObservable<Float> a(RatingBar view) {
        return new InitialValueObservable<>(RxRatingBar.ratingChanges(view));
    }
}

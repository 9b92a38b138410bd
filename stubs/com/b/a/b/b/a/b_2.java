// Stand-in: com.b.a.b.b.a.b_2 is RxBinding's RecyclerViewScrollEvent under its obfuscated name; a() is view(), b() is dx(), c() is dy().
package com.b.a.b.b.a;

import androidx.recyclerview.widget.RecyclerView;

public final class b_2 {
    private final RecyclerView view;
    private final int dx;
    private final int dy;

    b_2(RecyclerView view, int dx, int dy) {
        this.view = view;
        this.dx = dx;
        this.dy = dy;
    }

    /** view() */
    public RecyclerView a() {
        return view;
    }

    /** dx() */
    public int b() {
        return dx;
    }

    /** dy() */
    public int c() {
        return dy;
    }
}

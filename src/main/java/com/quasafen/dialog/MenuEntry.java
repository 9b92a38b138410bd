/*
 * Holds one menu row's id, title and icon, copied from a parsed menu item and read back when the
 * row view is built.
 */
package com.quasafen.dialog;

import android.graphics.drawable.Drawable;

public class MenuEntry {

    private String title;
    /**
     * Stays 0 until setId is called; becomes the row view's id.
     */
    private int id;

    private Drawable icon;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}

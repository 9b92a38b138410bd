/*
 * A bottom sheet that shows tappable rows built from a menu resource, with an optional title above
 * them. Setters store the title, row and layout options in fields. onCreateView later reads those
 * fields, styles the title and calls populateItems, which parses the menu into MenuEntry objects
 * and inflates one row per entry. Setters therefore take effect only if called before the view is
 * created. Tapping a row passes that row's view, whose id is the menu item id, to the stored
 * listener and then dismisses the sheet.
 */
package com.quasafen.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.armangar.app.armangar.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.LinkedList;
import java.util.List;

public final class BottomMenuDialog extends BottomSheetDialogFragment {

    /**
     * Replaced as a whole by inflateMenu each time rows are populated with a menu set; this list
     * is never edited in place.
     */
    private List<MenuEntry> items = new LinkedList<>();

    // First Click -> View Click -> Dismiss
    private View.OnClickListener itemClickListener;

    // Item props
    private Typeface itemTypeface;
    private Integer itemColor;
    /**
     * When both are set, the resource id wins over the raw color, because populateItems checks it
     * first.
     */
    private Integer itemColorRes;

    // Title props
    private Typeface titleTypeface;
    private Integer titleColor;
    private Integer titleColorRes;
    /**
     * When non-null this wins over title, so the string is shown only while this is null.
     */
    Integer titleResId = null;
    /**
     * An empty or null title, with no titleResId, hides the title view whatever titleHidden says.
     */
    private String title = "";
    private boolean titleHidden;

    private int direction = 1; // 0 = ltr, 1 = rtl
    private boolean cancelable = true;
    private int gravity = Gravity.CENTER_HORIZONTAL;
    /**
     * Null until setMenuRes is called; null or -1 means no menu is parsed and the current items
     * list is kept.
     */
    private Integer menuRes;


    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setMenuRes(int menuRes) {
        this.menuRes = menuRes;
    }


    /**
     * Parses the menu XML into a standalone MenuBuilder, which needs no activity menu, then copies
     * each item's id, icon and title into a MenuEntry in menu order. The list is filled locally
     * and assigned only at the end, so an exception partway leaves the old items in place.
     */
    private void inflateMenu(Context context, int menuRes) {
        MenuInflater inflater = new SupportMenuInflater(context);
        MenuBuilder menu = new MenuBuilder(context);
        inflater.inflate(menuRes, menu);

        List<MenuEntry> items = new LinkedList<>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            MenuEntry entry = new MenuEntry();
            entry.setId(item.getItemId());
            entry.setIcon(item.getIcon());
            // A menu item without a title makes toString throw here; the exception reaches the
            // catch in onCreateView, which logs it.
            entry.setTitle(item.getTitle().toString());
            items.add(entry);
        }
        this.items = items;

    }

    public void setItemTypeface(Typeface itemTypeface) {
        this.itemTypeface = itemTypeface;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Sets the same field as setItemClickListener, so whichever is called last wins.
     */
    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 1 lays the rows out right to left; any other value left to right.
     */
    public void setViewType(int direction) {
        this.direction = direction;
    }


    public void setTitleTypeface(Typeface titleTypeface) {
        this.titleTypeface = titleTypeface;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A sheet the system recreates has lost its menu and listener, so it closes.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.custome_dialog, container, false);
        try {
            TextView titleView = root.findViewById(android.R.id.title);
            // The cast needs the title's parent in custome_dialog to be a LinearLayout. Any
            // exception in this block is logged, and the partly built root is still returned,
            // possibly without rows.
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.gravity = gravity;
            titleView.setLayoutParams(layoutParams);

            if (titleColorRes != null) {
                titleView.setTextColor(ContextCompat.getColor(getContext(), titleColorRes));
            } else if (titleColor != null) {
                titleView.setTextColor(titleColor);
            }

            if (titleTypeface != null) {
                titleView.setTypeface(titleTypeface);
            }

            // titleHidden only sets the starting visibility; the text branch below can still hide
            // the title but never shows it again.
            if (titleHidden) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
            }

            if (titleResId != null) {
                titleView.setText(titleResId);
            } else if (title != null && !title.isEmpty()) {
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
            }

            populateItems(inflater, root);
        } catch (Exception e) {
            Log.e("BottomDialogMenu", "onCreateView", e);
        }

        return root;
    }

    private void populateItems(LayoutInflater inflater, View root) {
        LinearLayout container = root.findViewById(R.id.container);
        // Clears any children the layout brings, so only menu rows remain.
        container.removeAllViews();
        if (menuRes != null && menuRes != -1) {
            inflateMenu(getContext(), menuRes);
        }

        for (MenuEntry item : items) {
            // direction 1 picks row_rtl; setViewType(0) or setViewType(2) both give row_ltr.
            int layoutID = direction == 1 ? R.layout.row_rtl : R.layout.row_ltr;
            View view = inflater.inflate(layoutID, container, false);
            ImageView img = view.findViewById(R.id.image);
            final Drawable icon = item.getIcon();
            img.setImageDrawable(icon);

            TextView title = view.findViewById(android.R.id.title);
            title.setText(item.getTitle());

            if (itemColorRes != null) {

                title.setTextColor(ContextCompat.getColor(getContext(), itemColorRes));
            } else if (itemColor != null) {
                title.setTextColor(itemColor);
            }

            if (itemTypeface != null) {
                title.setTypeface(itemTypeface);
            }

            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            view.setLayoutParams(layoutParams);
            // The row takes the menu item id, so the click listener can tell rows apart with
            // view.getId().
            view.setId(item.getId());


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (itemClickListener != null) {
                        itemClickListener.onClick(view);
                    }
                    // The sheet closes after every tap, even when no listener is set.
                    dismiss();
                }
            });
            container.addView(view);
        }

        container.requestLayout();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}

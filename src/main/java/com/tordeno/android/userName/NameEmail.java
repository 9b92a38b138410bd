/*
 * A vertical LinearLayout with two text views built in code, the name above the email, each filled
 * only through setName and setEmail.
 */
package com.tordeno.android.userName;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.tordeno.font.FontLoader;

/**
 * The user's name over their email, as at the top of the navigation drawer.
 */
public class NameEmail extends LinearLayout {

    private final AppCompatTextView nameView;
    private final AppCompatTextView emailView;

    public NameEmail(Context context) {
        this(context, null);
    }

    public NameEmail(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        nameView = new AppCompatTextView(context);
        // Name at 16 sp over email at 13 sp, both as wide as the layout and aligned to its start
        // side.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        nameView.setGravity(Gravity.START);
        addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        emailView = new AppCompatTextView(context);
        emailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        emailView.setGravity(Gravity.START);
        addView(emailView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // In the layout editor FontLoader is not called and the preview keeps the default font; at
        // run time the name gets the medium weight and the email the regular one.
        if (!isInEditMode()) {
            nameView.setTypeface(FontLoader.getIRANSansMedium(context));
            emailView.setTypeface(FontLoader.getIRANSans(context));
        }
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setEmail(String email) {
        emailView.setText(email);
    }
}

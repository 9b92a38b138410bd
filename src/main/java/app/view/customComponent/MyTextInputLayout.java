/*
 * A TextInputLayout that, when constructed, applies the typeface a_2.b returns for the context;
 * applyTypeface is public so callers can apply it again.
 */
package app.view.customComponent;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

public class MyTextInputLayout extends TextInputLayout {


    public MyTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public void applyTypeface(Context context) {
        setTypeface(com.tordeno.b.a_2.b(context));
    }
}

/*
 * A TextInputEditText that, when constructed, replaces its typeface with the one a_2.c returns for
 * the context.
 */
package app.view.customComponent;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

public class MyTextInputEditText extends TextInputEditText {

    public MyTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    private void applyTypeface(Context context) {
        setTypeface(com.tordeno.b.a_2.c(context));
    }

}

/*
 * An AppCompatCheckBox that, when constructed, replaces its typeface with the one a_2.c returns
 * for the context.
 */
package app.view.customComponent;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class MyCheckBox extends AppCompatCheckBox {

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    void applyTypeface(Context context) {
        setTypeface(com.tordeno.b.a_2.c(context));
    }

}

// Stand-in: markwon-view's MarkwonViewCompat (not served), an AppCompatTextView whose setMarkdown renders through the served Markwon core.
package ru.noties.markwon.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ru.noties.markwon.Markwon;

public class MarkwonViewCompat extends AppCompatTextView {

    public MarkwonViewCompat(Context context) {
        super(context);
    }

    public MarkwonViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkwonViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMarkdown(String markdown) {
        Markwon.setMarkdown(this, markdown);
    }
}

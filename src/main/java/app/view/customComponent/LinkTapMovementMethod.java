/*
 * Turns touches on a TextView into link callbacks by feeding each touch event to a
 * GestureDetector. onTouchEvent stores the current widget and text in fields that the gesture
 * listener reads when it recognizes a tap or long press, so the listener works on the last touched
 * view. A confirmed single tap reports the text of the clickable span under the finger, with a
 * LinkType chosen by pattern matching. A long press reports the whole text.
 */
package app.view.customComponent;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import app.garvoVio.model.LinkType;

public class LinkTapMovementMethod extends LinkMovementMethod {
    private final LinkCallbacks.LinkActionListener listener;
    private final GestureDetector detector;

    private TextView widget;
    private Spannable text;

    public LinkTapMovementMethod(LinkCallbacks.LinkActionListener listener, Context context) {
        this.listener = listener;
        detector = new GestureDetector(context, new LinkGestureListener());
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // These fields must be set before the detector runs, because its callbacks read them
        // synchronously. Returning false leaves the event unconsumed by this method.
        this.widget = widget;
        this.text = buffer;
        detector.onTouchEvent(event);
        return false;
    }

    class LinkGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown lets the detector keep tracking the gesture, so taps and
            // long presses can be recognized.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            String link = getTappedLinkText(widget, text, e);
            // Patterns are tried in the order phone, web URL, email. The first match picks the
            // type, and LinkType.of(0) stays when none of them matches.
            LinkType linkType = LinkType.of(0);
            if (Patterns.PHONE.matcher(link).matches()) {
                linkType = LinkType.of(4);
            } else if (Patterns.WEB_URL.matcher(link).matches()) {
                linkType = LinkType.of(1);
            } else if (Patterns.EMAIL_ADDRESS.matcher(link).matches()) {
                linkType = LinkType.of(2);
            }

            if (listener != null)
                listener.onLinkTap(link, linkType);
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Passes the full text of the view, not just the span under the finger.
            String string = text.toString();
            if (listener != null)
                listener.onLinkLongPress(string);
        }

        private String getTappedLinkText(TextView widget, Spannable text, MotionEvent event) {
            final int x = (int) event.getX();
            final int y = (int) event.getY();

            // Converts the touch point to text coordinates by removing padding and adding scroll.
            // Example: x 120 with left padding 20 and scroll 0 gives 100.
            final int xInTextView = x - widget.getTotalPaddingLeft();
            final int yInTextView = y - widget.getTotalPaddingTop();

            final int xInText = xInTextView + widget.getScrollX();
            final int yInText = yInTextView + widget.getScrollY();

            final Layout layout = widget.getLayout();
            final int line = layout.getLineForVertical(yInText);

            int off = layout.getOffsetForHorizontal(line, xInText);

            // Queries the spans covering the touched character offset. When several overlap, only
            // the first one returned is used, and no span yields an empty string.
            ClickableSpan[] link = text.getSpans(off, off, ClickableSpan.class);

            String linkText = "";
            if (link.length != 0) {
                linkText = text.subSequence(text.getSpanStart(link[0]), text.getSpanEnd(link[0])).toString();
            }

            return linkText;
        }
    }


}

/*
 * Image button that shows one of two delete icons or a progress drawable, depending on its enabled
 * state, an in-flight flag and a mode read from XML. setInFlight and setEnabled both lead into
 * updateImage, which picks the drawable and sets clickability. The in-flight flag and mode are
 * written to the saved instance state, so the busy state survives recreation.
 */
package app.view.customComponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import app.util.DialogUtil;

import app.logging.Logger;

import com.armangar.app.armangar.R;

public class StateFullDeleteButton extends AppCompatImageButton {

    /**
     * Mode comes from the first attribute of the StateFullDeleteButton styleable and is 0 when
     * absent.
     */
    private int mode = 0;
    private boolean inFlight;
    /**
     * Created once in initResources by DialogUtil.createSwipeRefresh and reused each time the
     * button is in flight.
     */
    private Drawable inFlightDrawable;

    public StateFullDeleteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
        readAttributes(context, attrs);
    }

    public void setInFlight(boolean inFlight) {
        this.inFlight = inFlight;
        updateImage();
    }

    public void initResources(Context context) {
        inFlightDrawable = DialogUtil.createSwipeRefresh(context);
        setPadding(DialogUtil.dp8, DialogUtil.dp8, DialogUtil.dp8, DialogUtil.dp8);
    }

    private void readAttributes(final Context context, final AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray themedAttributes = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.StateFullDeleteButton, 0, 0);

        try {
            mode = themedAttributes.getInt(0, 0);

        } catch (Exception e) {
            Logger.log(e);
        } finally {
            themedAttributes.recycle();
        }
    }

    private void updateImage() {
        // Priority is disabled, then in flight, then normal. The disabled branch leaves
        // clickability as it was, the in-flight branch turns clicks off and the normal branch
        // turns them back on.
        if (!isEnabled()) {
            setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_delete_black_24dp));
        } else if (inFlight) {
            setImageDrawable(inFlightDrawable);
            setClickable(false);
        } else {
            // mode 1 uses the black icon, any other mode the white one
            if (mode == 1)
                setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_delete_black_24dp));
            else
                setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_delete_white_24dp));

            setClickable(true);
        }
        // postInvalidate schedules the redraw and can be called from any thread.
        postInvalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateImage();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.mode = this.mode;
        savedState.inFlight = this.inFlight;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state was produced by this class's onSaveInstanceState. Only
        // inFlight is copied back; mode keeps the value read from attributes in the constructor.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.inFlight = savedState.inFlight;
        updateImage();
        requestLayout();
    }

    static class SavedState extends BaseSavedState {
        int mode;
        boolean inFlight;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            try {
                // Values are read in the order writeToParcel wrote them, mode and then inFlight. A
                // failed read is logged and leaves the defaults of 0 and false.
                mode = (int) in.readValue(null);
                inFlight = (boolean) in.readValue(null);
            } catch (Exception e) {
                Logger.log(e);
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeValue(mode);
            dest.writeValue(inFlight);
        }

        /**
         * CREATOR lets the framework rebuild a SavedState from a parcel through the private Parcel
         * constructor.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}

/*
 * A MaterialButton that can show a spinning progress indicator as its icon. init sets the
 * typeface, icon padding and size and prepares a CircularProgressDrawable colored with
 * ColorPalette.progressColors; start and stop swap that drawable in and out as the icon.
 */
package app.view.customComponent;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import app.util.DialogUtil;
import app.util.colors.ColorPalette;

import com.google.android.material.button.MaterialButton;

/**
 * The Animatable calls act on progressDrawable, not on the button; while it runs, it shows as the
 * button's icon.
 */
public class MyMaterialButton extends MaterialButton implements Animatable {
    private CircularProgressDrawable progressDrawable;

    public MyMaterialButton(Context context) {
        super(context);
        init(context);
    }

    public MyMaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setTypeface(com.tordeno.b.a_2.c(context));
        setIconPadding(DialogUtil.dp4);
        setIconSize(DialogUtil.dp24);
        progressDrawable = new CircularProgressDrawable(context);
        progressDrawable.setColorSchemeColors(ColorPalette.progressColors);
        progressDrawable.setStyle(1);
    }

    @Override
    public void start() {
        // The drawable becomes the icon before it starts, so the spin is visible from its first
        // frame.
        setIcon(progressDrawable);
        progressDrawable.start();
    }

    @Override
    public void stop() {
        progressDrawable.stop();
        // The icon is cleared entirely, so any icon the button had before start is not put back.
        setIcon(null);
    }

    @Override
    public boolean isRunning() {
        return progressDrawable.isRunning();
    }

}

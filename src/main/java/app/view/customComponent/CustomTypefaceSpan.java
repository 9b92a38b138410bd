/*
 * A text span that draws its range with a given Typeface object. The span applies it on both
 * measure and draw, so layout and rendering agree. When the paint's current typeface is bold or
 * italic but the new one is not, the style is imitated with fake bold or a skew.
 */
package app.view.customComponent;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

@SuppressLint("ParcelCreator")
public class CustomTypefaceSpan extends TypefaceSpan implements ParcelableSpan {
	private final Typeface typeface;

	public CustomTypefaceSpan(String family, Typeface type) {
		super(family);
		typeface = type;
	}

	@Override
	public void updateMeasureState(TextPaint textPaint) {
		applyTypefaceStyle(textPaint, typeface);
	}

	@Override
	public void updateDrawState(TextPaint textPaint) {
		applyTypefaceStyle(textPaint, typeface);
	}

	private static void applyTypefaceStyle(Paint textPaint, Typeface typeface) {
		Typeface oldStyle = textPaint.getTypeface();

		int style = oldStyle == null ? 0 : oldStyle.getStyle();

		// fake holds the style bits the paint had that the new typeface lacks. For example, paint
		// style 3 (bold and italic) with span style 1 (bold) gives fake = 3 & ~1 = 2, so only the
		// italic skew is added.
		int fake = style & ~typeface.getStyle();
		int Bold = 1;
		if ((fake & Bold) != 0) {
			textPaint.setFakeBoldText(true);
		}

		int ITALIC = 2;
		if ((fake & ITALIC) != 0) {
			textPaint.setTextSkewX(-0.25f);
		}

		textPaint.setTypeface(typeface);
	}
}

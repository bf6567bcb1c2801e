/*
 * A text span that forces a fixed typeface onto the paint both when text is drawn and when it is
 * measured, so layout widths match what gets rendered.
 */
package app.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class TypefaceSpan2 extends MetricAffectingSpan {
	
	private final Typeface typeface;
	
	
	public TypefaceSpan2(Typeface typeface) {
		this.typeface = typeface;
	}

	private static void applyTypeface(Paint p, Typeface tf) {
		p.setTypeface(tf);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		applyTypeface(ds, typeface);
	}

	@Override
	public void updateMeasureState(TextPaint ds) {
		// Measuring with the same typeface keeps line breaking and widths consistent with the
		// drawn glyphs.
		applyTypeface(ds, typeface);
	}
	
	
	

}

/*
 * A TextView that shrinks its own text until it fits a box. The caller passes the box's width and
 * height to resizeText. That method steps the size down one pixel at a time, measuring each size
 * with a StaticLayout built from a copy of the view's paint, and then sets the size it reached.
 */
package com.tordenia.cleocmn;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that lowers its text size until the text fits a given box.
 */
public class AutoResizeTextView extends TextView {

	/**
	 * The floor is in pixels, because it is compared with getTextSize, which returns pixels. The
	 * loop stops at the first size not above it, even if the text still overflows.
	 */
	private static final float MIN_TEXT_SIZE = 8;

	public AutoResizeTextView(Context context) {
		super(context);
	}

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Lowers the text size, in pixels, until the text laid out at width is no taller than height.
	 */
	public void resizeText(int width, int height) {
		CharSequence text = getText();
		if (text == null || text.length() == 0 || width <= 0 || height <= 0)
			return;
		// Measuring uses a copy of the paint so that trying sizes never changes the paint the view
		// draws with.
		TextPaint paint = new TextPaint(getPaint());
		float size = getTextSize();
		// Example: from 20 px the loop tries 20, 19 and so on, stopping at the first size whose
		// layout height is at most height, or at 8. A start of 8.5 ends at 8.5.
		while (size > MIN_TEXT_SIZE && textHeight(text, paint, width, size) > height)
			size -= 1;
		// The unit is given as pixels because size came from getTextSize; the one-argument
		// setTextSize would read it as sp.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	private int textHeight(CharSequence text, TextPaint paint, int width, float size) {
		paint.setTextSize(size);
		StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
				getLineSpacingMultiplier(), getLineSpacingExtra(), true);
		return layout.getHeight();
	}
}

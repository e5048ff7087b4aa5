/*
 * A text view that draws its own text with a separate Paint, in a typeface named by an XML
 * attribute, and sizes itself to the glyph bounds. measureText copies the current text size into
 * that paint and fills textBounds. onMeasure and onDraw both call it, so the bounds match the text
 * being drawn. The typeface is chosen once in the constructor. It stays Typeface.DEFAULT in edit
 * mode, without attributes, without the name attribute, or when loading gives null.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.TypefaceCache;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.Preconditions;

public final class CustomTypefaceTextView extends AppCompatTextView {
	public final Paint textPaint;
	public final Rect textBounds;
	public Typeface typeface = Typeface.DEFAULT;
	
	public CustomTypefaceTextView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
		new LinkedHashMap<>();
		textPaint = new Paint();
		textBounds = new Rect();
		// In the layout editor or without attributes, no styled attributes are read and the
		// default typeface stays.
		if (isInEditMode() || attrs == null) {
			return;
		}
		TypedArray styledAs = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
		String typeface = styledAs.getString(R.styleable.TypefaceTextView_typeface_name);
		// Recycled straight away, since only the name string is needed from it.
		styledAs.recycle();
		if (typeface != null) {
			// The XML name is joined after a fixed prefix to form the load key; a null result
			// keeps the current typeface.
			Typeface loadedTypeface = TypefaceCache.loadTypeface(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), typeface));
			if (loadedTypeface != null) {
				this.typeface = loadedTypeface;
			}
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
		String measureText = measureText();
		// The bottom is read before the shift. After offset(-left, -top) the new bottom is bottom
		// - top, so the y below equals -top and the baseline sits one ascent down. Example: top
		// -30 and bottom 8 give a baseline at y 30, so the tallest glyph touches the top edge.
		int height = textBounds.bottom;
		Rect rect = textBounds;
		rect.offset(-rect.left, -rect.top);
		textPaint.setAntiAlias(true);
		textPaint.setColor(getCurrentTextColor());
		Paint paint = textPaint;
		Typeface typeface = this.typeface;
		if (typeface != null) {
			paint.setTypeface(typeface);
			// After the shift left is 0, so the text starts at the view's left edge.
			float left = -textBounds.left;
			float bottom = textBounds.bottom - height;
			canvas.drawText(measureText, left, bottom, textPaint);
			return;
		}
		Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
		throw null;
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureText();
		// Width is the glyph width plus 30px. Height is the ascent above the baseline plus 8px,
		// which leaves 8px under the baseline. Example: width 100 and top -30 measure 130 by 38.
		setMeasuredDimension((textBounds.width() + 30), (-textBounds.top + 8));
	}
	
	public final String measureText() {
		String obj = getText().toString();
		int length = obj.length();
		textPaint.setTextSize(getTextSize());
		textPaint.getTextBounds(obj, 0, length, textBounds);
		// Empty text gets zero-width bounds, so onMeasure makes the view 30px wide.
		if (length == 0) {
			textBounds.right = textBounds.left;
		}
		return obj;
	}
}

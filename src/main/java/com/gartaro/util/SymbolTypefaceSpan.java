/*
 * Applies APPManager's symbol typeface to the spanned text both when measuring and when drawing,
 * so the measured widths fit the drawn glyphs. When no typeface is available, the paint keeps its
 * own.
 */
package com.gartaro.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.gartaro.app.APPManager;

/**
 * 用 APPManager 的星体符号字体绘制所覆盖的文字。
 */
public class SymbolTypefaceSpan extends MetricAffectingSpan {

	@Override
	public void updateDrawState(TextPaint tp) {
		apply(tp);
	}

	@Override
	public void updateMeasureState(TextPaint tp) {
		apply(tp);
	}

	private static void apply(Paint paint) {
		Typeface tf = APPManager.get().getSymbolTypeface();
		if (tf != null) {
			paint.setTypeface(tf);
		}
	}
}

/*
 * SeekBar whose constructors all call init to tint the progress drawable cyan, so views built in
 * code and views inflated from XML look the same.
 */
package com.sytador.musicsoundbooster;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class HorizontalSeekBar extends SeekBar {

	public HorizontalSeekBar(Context context) {
		super(context);
		init();
	}

	public HorizontalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public HorizontalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {

		// MULTIPLY scales each color channel by cyan's, so red drops out while green and blue keep
		// the drawable's shading.
		getProgressDrawable().setColorFilter(new PorterDuffColorFilter(Color.CYAN, PorterDuff.Mode.MULTIPLY));

	}
}

package com.sytador.musicsoundbooster;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A knob: the rotor image turns over the stator image (Back) with its value, from 0 at the lower
 * left through the top to Max at the lower right. A drag round its centre turns it; a tap switches
 * its state, which shows as RotatorOn or RotatorOff.
 */
public class RoundKnobButton extends View {

	public interface RoundKnobButtonListener {
		void onStateChange(boolean newstate);

		void onRotate(int percentage);
	}

	/** Degrees either side of the top that the rotor turns through. */
	private static final float SWEEP = 135;

	private final Drawable back, rotorOn, rotorOff;
	private final int width, height, max;
	private final GestureDetector gestures;
	private RoundKnobButtonListener listener;
	private int value;
	private boolean state = true;

	public RoundKnobButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundKnobButton);
		back = a.getDrawable(R.styleable.RoundKnobButton_Back);
		rotorOn = a.getDrawable(R.styleable.RoundKnobButton_RotatorOn);
		rotorOff = a.getDrawable(R.styleable.RoundKnobButton_RotatorOff);
		width = a.getDimensionPixelSize(R.styleable.RoundKnobButton_Width, 0);
		height = a.getDimensionPixelSize(R.styleable.RoundKnobButton_Heigt, 0);
		max = a.getDimensionPixelSize(R.styleable.RoundKnobButton_Max, 100);
		a.recycle();
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				state = !state;
				invalidate();
				if (listener != null)
					listener.onStateChange(state);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// 0 degrees at the top, growing clockwise
				float angle = (float) Math.toDegrees(Math.atan2(e2.getX() - getWidth() / 2f, getHeight() / 2f - e2.getY()));
				setRotorPercentage(Math.round((Math.max(-SWEEP, Math.min(SWEEP, angle)) + SWEEP) * max / (2 * SWEEP)));
				if (listener != null)
					listener.onRotate(value);
				return true;
			}
		});
	}

	public void SetListener(RoundKnobButtonListener l) {
		listener = l;
	}

	/**
	 * Turns the rotor to a value from 0 to Max.
	 */
	public void setRotorPercentage(int percentage) {
		value = percentage;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		back.setBounds(0, 0, getWidth(), getHeight());
		back.draw(canvas);
		canvas.rotate(value * 2 * SWEEP / max - SWEEP, getWidth() / 2f, getHeight() / 2f);
		Drawable rotor = state ? rotorOn : rotorOff;
		rotor.setBounds(0, 0, getWidth(), getHeight());
		rotor.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestures.onTouchEvent(event);
	}
}

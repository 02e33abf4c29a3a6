// Stand-in for AndEngine's TouchEvent: a touch in scene (or camera) coordinates, with the view's MotionEvent.
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	private final float mX;
	private final float mY;
	private final int mAction;
	private final MotionEvent mMotionEvent;

	public TouchEvent(final float pX, final float pY, final int pAction, final MotionEvent pMotionEvent) {
		this.mX = pX;
		this.mY = pY;
		this.mAction = pAction;
		this.mMotionEvent = pMotionEvent;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public int getAction() {
		return this.mAction;
	}

	public MotionEvent getMotionEvent() {
		return this.mMotionEvent;
	}
}

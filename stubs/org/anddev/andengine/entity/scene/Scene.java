// Stand-in for AndEngine's Scene: its layers, touch areas, touch listener, update handlers and a
// child scene (a menu) over it; a touch goes to the child scene, then the areas, then the listener.
package org.anddev.andengine.entity.scene;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.IBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	public interface IOnSceneTouchListener {
		public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent);
	}

	public interface ITouchArea {
		public float getX();

		public float getY();

		public boolean contains(final float pX, final float pY);

		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
	}

	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mOnAreaTouchTraversalFrontToBack;
	private boolean mTouchAreaBindingEnabled;
	private ITouchArea mBoundTouchArea;
	private Scene mChildScene;
	private boolean mChildSceneModalTouch;

	public Scene(final int pLayerCount) {
		for(int i = 0; i < pLayerCount; i++) {
			this.attachChild(new Entity());
		}
	}

	public Entity getLayer(final int pLayerIndex) {
		return this.getChild(pLayerIndex);
	}

	/** Nothing draws the background. */
	public void setBackground(final IBackground pBackground) {
	}

	public Scene getChildScene() {
		return this.mChildScene;
	}

	/**
	 * Only the modal-touch flag is kept here. Modal draw and modal update are ignored, so this
	 * scene's own update handlers keep running under a child scene, whereas AndEngine skips the
	 * parent's update when pModalUpdate is true.
	 */
	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		this.mChildScene = pChildScene;
		this.mChildSceneModalTouch = pModalTouch;
	}

	public ArrayList<ITouchArea> getTouchAreas() {
		return this.mTouchAreas;
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.remove(pTouchArea);
	}

	/** The area registered last is asked first. */
	public void setOnAreaTouchTraversalFrontToBack() {
		this.mOnAreaTouchTraversalFrontToBack = true;
	}

	/** A move or up goes to the area that took the down. */
	public void setTouchAreaBindingEnabled(final boolean pTouchAreaBindingEnabled) {
		this.mTouchAreaBindingEnabled = pTouchAreaBindingEnabled;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	/** Runs the update handlers, last first, so that one may unregister itself; then the child scene's. */
	public void onUpdate(final float pSecondsElapsed) {
		for(int i = this.mUpdateHandlers.size() - 1; i >= 0; i--) {
			this.mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
		}
		if(this.mChildScene != null) {
			this.mChildScene.onUpdate(pSecondsElapsed);
		}
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if(this.mChildScene != null) {
			if(this.mChildScene.onSceneTouchEvent(pSceneTouchEvent)) {
				return true;
			} else if(this.mChildSceneModalTouch) {
				return false;
			}
		}
		final int action = pSceneTouchEvent.getAction();
		final ITouchArea boundTouchArea = this.mBoundTouchArea;
		// Here a move or up goes only to the bound area, and its answer is final: if it returns
		// false, neither the other areas nor the scene listener are asked. AndEngine's Scene
		// instead falls through to them when the bound area does not handle the event.
		if(boundTouchArea != null && action != MotionEvent.ACTION_DOWN) {
			if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				this.mBoundTouchArea = null;
			}
			return this.onAreaTouchEvent(boundTouchArea, pSceneTouchEvent);
		}
		final int count = this.mTouchAreas.size();
		for(int i = 0; i < count; i++) {
			final ITouchArea touchArea = this.mTouchAreas.get(this.mOnAreaTouchTraversalFrontToBack ? count - 1 - i : i);
			if(touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && this.onAreaTouchEvent(touchArea, pSceneTouchEvent)) {
				if(this.mTouchAreaBindingEnabled && action == MotionEvent.ACTION_DOWN) {
					this.mBoundTouchArea = touchArea;
				}
				return true;
			}
		}
		return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	private boolean onAreaTouchEvent(final ITouchArea pTouchArea, final TouchEvent pSceneTouchEvent) {
		return pTouchArea.onAreaTouched(pSceneTouchEvent, pSceneTouchEvent.getX() - pTouchArea.getX(), pSceneTouchEvent.getY() - pTouchArea.getY());
	}
}

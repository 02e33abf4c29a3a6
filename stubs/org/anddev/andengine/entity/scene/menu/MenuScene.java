// Stand-in for AndEngine's MenuScene: menu items placed in camera coordinates; a touch released on
// an item is a click on it.
package org.anddev.andengine.entity.scene.menu;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.input.touch.TouchEvent;

public class MenuScene extends Scene {
	public interface IOnMenuItemClickListener {
		public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY);
	}

	private final Camera mCamera;
	private final ArrayList<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
	private IOnMenuItemClickListener mOnMenuItemClickListener;

	public MenuScene(final Camera pCamera) {
		super(0);
		this.mCamera = pCamera;
	}

	public void addMenuItem(final IMenuItem pMenuItem) {
		this.mMenuItems.add(pMenuItem);
	}

	public int getMenuItemCount() {
		return this.mMenuItems.size();
	}

	public IMenuItem getMenuItem(final int pIndex) {
		return this.mMenuItems.get(pIndex);
	}

	/** The stand-in draws no background either way. */
	public void setBackgroundEnabled(final boolean pEnabled) {
	}

	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
		this.mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	/** Lays out the items added so far in a column in the middle of the camera. */
	public void buildAnimations() {
		float height = 0;
		for(final IMenuItem menuItem : this.mMenuItems) {
			height += menuItem.getHeight();
		}
		float y = (this.mCamera.getHeight() - height) / 2;
		for(final IMenuItem menuItem : this.mMenuItems) {
			menuItem.setPosition((this.mCamera.getWidth() - menuItem.getWidth()) / 2, y);
			y += menuItem.getHeight();
		}
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX() - this.mCamera.getMinX();
		final float y = pSceneTouchEvent.getY() - this.mCamera.getMinY();
		IMenuItem touched = null;
		for(final IMenuItem menuItem : this.mMenuItems) {
			menuItem.onUnselected();
			if(menuItem.contains(x, y)) {
				touched = menuItem;
			}
		}
		if(touched == null) {
			return false;
		} else if(pSceneTouchEvent.getAction() != MotionEvent.ACTION_UP) {
			touched.onSelected();
			return true;
		}
		return this.mOnMenuItemClickListener != null && this.mOnMenuItemClickListener.onMenuItemClicked(this, touched, x - touched.getX(), y - touched.getY());
	}
}

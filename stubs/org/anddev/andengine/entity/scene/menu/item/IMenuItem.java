// Stand-in for AndEngine's IMenuItem: an item of a MenuScene, with its id, place and selected state.
package org.anddev.andengine.entity.scene.menu.item;

public interface IMenuItem {
	public int getID();

	public float getX();

	public float getY();

	public float getWidth();

	public float getHeight();

	public void setPosition(final float pX, final float pY);

	public boolean contains(final float pX, final float pY);

	public void setColor(final float pRed, final float pGreen, final float pBlue);

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction);

	public void onSelected();

	public void onUnselected();
}

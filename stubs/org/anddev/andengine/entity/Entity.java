// Stand-in for AndEngine's Entity: a node of the scene graph with a position, a colour and children.
package org.anddev.andengine.entity;

import java.util.ArrayList;

public class Entity {
	private float mX;
	private float mY;
	private float mRed = 1;
	private float mGreen = 1;
	private float mBlue = 1;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public float getWidth() {
		return 0;
	}

	public float getHeight() {
		return 0;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	/**
	 * This checks an upright box from the position by getWidth and getHeight, which are 0 for a
	 * plain Entity, so only subclasses can contain a point; AndEngine's shapes test their rotated
	 * and scaled bounds instead.
	 */
	public boolean contains(final float pX, final float pY) {
		return pX >= this.mX && pX < this.mX + this.getWidth() && pY >= this.mY && pY < this.mY + this.getHeight();
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public float getRed() {
		return this.mRed;
	}

	public float getGreen() {
		return this.mGreen;
	}

	public float getBlue() {
		return this.mBlue;
	}

	public void attachChild(final Entity pEntity) {
		this.mChildren.add(pEntity);
	}

	public boolean detachChild(final Entity pEntity) {
		return this.mChildren.remove(pEntity);
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public Entity getChild(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public Entity getLastChild() {
		return this.mChildren.get(this.mChildren.size() - 1);
	}
}

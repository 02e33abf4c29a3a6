// Stand-in for AndEngine's IUpdateHandler: what the engine or a scene calls on each update step.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);
}

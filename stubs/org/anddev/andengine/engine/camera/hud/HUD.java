// Stand-in for AndEngine's HUD: a scene fixed to the camera, which gets touches in camera coordinates.
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.Scene;

public class HUD extends Scene {
	public HUD() {
		super(0);
	}
}

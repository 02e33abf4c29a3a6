// Stand-in for AndEngine's IBackground: what a scene is given as its background; nothing draws it.
package org.anddev.andengine.entity.scene.background;

public interface IBackground {
}

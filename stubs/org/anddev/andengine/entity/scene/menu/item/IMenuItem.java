/* Stand-in for AndEngine GLES1's IMenuItem. */
package org.anddev.andengine.entity.scene.menu.item;

public interface IMenuItem {
	/**
	 * AndEngine's version also has select and unselect callbacks.
	 */
	int getID();
}

/* Stand-in for AndEngine GLES2's IGameInterface: only the callback types the game's unused GLES2 methods name. */
package org.andengine.ui;

public interface IGameInterface {
	interface OnCreateResourcesCallback {
	}

	interface OnCreateSceneCallback {
	}

	interface OnPopulateSceneCallback {
	}
}

/* Stand-in for AndEngine GLES1's TextureManager; no GL, so nothing is uploaded. */
package org.anddev.andengine.opengl.texture;

public class TextureManager {
	public void loadTexture(final Texture pTexture) {
	}
}

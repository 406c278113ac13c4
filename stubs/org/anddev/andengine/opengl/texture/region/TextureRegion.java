/* Stand-in for AndEngine GLES1's TextureRegion: the asset it shows and its size. */
package org.anddev.andengine.opengl.texture.region;

public class TextureRegion {
	private final String mAssetPath;
	private final int mWidth;
	private final int mHeight;

	public TextureRegion(final String pAssetPath, final int pWidth, final int pHeight) {
		this.mAssetPath = pAssetPath;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}
}

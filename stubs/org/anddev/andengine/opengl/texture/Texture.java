/* Stand-in for AndEngine GLES1's Texture; no GL, so nothing is uploaded. */
package org.anddev.andengine.opengl.texture;

public class Texture {
}

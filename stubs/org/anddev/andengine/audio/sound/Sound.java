/* Stand-in for AndEngine GLES1's Sound; there is no audio device, so play() is silent. */
package org.anddev.andengine.audio.sound;

public class Sound {
	public void play() {
	}
}

/* Stand-in for AndEngine GLES1's SoundManager; there is no audio device. */
package org.anddev.andengine.audio.sound;

public class SoundManager {
}

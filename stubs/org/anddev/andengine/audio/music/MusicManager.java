/* Stand-in for AndEngine GLES1's MusicManager; there is no audio device. */
package org.anddev.andengine.audio.music;

public class MusicManager {
}

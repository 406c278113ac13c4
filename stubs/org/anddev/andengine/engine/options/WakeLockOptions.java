/* Stand-in for AndEngine GLES1's WakeLockOptions. */
package org.anddev.andengine.engine.options;

public enum WakeLockOptions {
	/**
	 * AndEngine also offers brighter and dimmer wake levels; only this one is here.
	 */
	SCREEN_ON
}

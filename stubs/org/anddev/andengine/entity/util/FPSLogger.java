/* Stand-in for AndEngine GLES1's FPSLogger; there are no frames to count. */
package org.anddev.andengine.entity.util;

public class FPSLogger {
}

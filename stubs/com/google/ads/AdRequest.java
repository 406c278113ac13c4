/* Stand-in for the old Google AdMob SDK's AdRequest. */
package com.google.ads;

public class AdRequest {
}

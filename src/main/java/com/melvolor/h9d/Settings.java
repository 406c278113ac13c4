/*
 * Holds three game settings as static ints shared across the app, with getters and setters; they
 * live only in memory until a caller saves them.
 */
package com.melvolor.h9d;

public class Settings{	
		static int mode = 0;
		static int musicMode = 0;
		static int languageMode = 0;
	public static void setMode(final int m){
		mode = m;
	}
	public static int getMode(){
		return mode;
	}
	public static void setMusicMode(final int m){
		musicMode = m;
	}
	public static int getMusicMode(){
		return musicMode;
	}
	public static void setLanguageMode(final int m){
		languageMode = m;
	}
	public static int getLanguageMode(){
		return languageMode;
	}
}

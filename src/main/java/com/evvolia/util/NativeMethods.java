package com.evvolia.util;

/**
 * Calls from Java into the native game. libMyGame.so, which AppActivity loads, implements them.
 */
public class NativeMethods {
	public static native void NativeSetSoundResume();

	public static native void NativeSetPause();

	public static native void NativeGoEnd();

	/**
	 * As the tests record, JniMethods.setContinueGame(true) arrives here as true, false.
	 */
	public static native void NativeContinueGame(boolean bPlay, boolean bSub);

	public static native void NativeMxPlayGameMessageEnd(String json);
}

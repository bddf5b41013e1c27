/*
 * Shadows NativeMethods' static native calls, so tests run without the game's native code. Each
 * call only appends one line to calls: the method name and then its arguments, separated by
 * spaces. For example, NativeContinueGame(true, false) records "NativeContinueGame true false".
 */
package com.evvolia.jking2;

import com.evvolia.util.NativeMethods;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/** Records what Java sends to the native game, in order: the method's name, then its arguments. */
@Implements(NativeMethods.class)
public class ShadowNativeMethods {
	public static final List<String> calls = new ArrayList<>();

	@Resetter
	public static void reset() {
		calls.clear();
	}

	@Implementation
	protected static void NativeSetSoundResume() {
		calls.add("NativeSetSoundResume");
	}

	@Implementation
	protected static void NativeSetPause() {
		calls.add("NativeSetPause");
	}

	@Implementation
	protected static void NativeGoEnd() {
		calls.add("NativeGoEnd");
	}

	@Implementation
	protected static void NativeContinueGame(boolean bPlay, boolean bSub) {
		calls.add("NativeContinueGame " + bPlay + " " + bSub);
	}

	@Implementation
	protected static void NativeMxPlayGameMessageEnd(String json) {
		calls.add("NativeMxPlayGameMessageEnd " + json);
	}
}

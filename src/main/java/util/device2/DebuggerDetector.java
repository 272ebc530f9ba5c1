package util.device2;

import android.os.Debug;

import util.annotation.MethodMarker;

/**
 * detector for debugger attached
 */
public class DebuggerDetector {

	/**
	 * check whether a debugger is attached
	 */
	@MethodMarker
	public boolean isDebuggerAttached() {
		return Debug.isDebuggerConnected();
	}

}

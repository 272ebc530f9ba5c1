/*
 * Abstract contract that builds an Intent from typed input and turns an activity's result code and
 * Intent into typed output.
 */
package util.contract5;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityContract<I,O> {
	
	public abstract Intent createIntent(final Context context, final I input);
	public abstract O parseResult(int resultCode, Intent intent);
	
	/**
	 * Returns null unless overridden.
	 */
	public Result<O> getSynchronousResult(final Context context, I input) {
		return null;
	}
	
	/**
	 * Wraps the value so an override can return a null value distinctly from returning no Result.
	 */
	final public static class Result<T> {
		final private T value;
		
		public Result(T value) {
			this.value = value;
		}

		public T getValue() {
			return value;
		}
		
	}
}

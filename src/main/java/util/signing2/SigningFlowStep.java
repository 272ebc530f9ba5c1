/*
 * Joins Parcelable, the proceed and cancel actions, and ResultCallback into one type that signing
 * flow steps implement.
 */
package util.signing2;

import android.os.Parcelable;

import util.callback2.ResultCallback;

public interface SigningFlowStep extends Parcelable, SigningActions, ResultCallback {}

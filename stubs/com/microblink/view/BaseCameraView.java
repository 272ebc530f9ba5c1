// Stands in for MicroBlink's BaseCameraView (MicroBlink SDK, not served): a layout over the camera
// preview that goes through create, start, resume, pause, stop and destroy with its host.
package com.microblink.view;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseCameraView extends FrameLayout {

    public enum CameraViewState {
        DESTROYED,
        CREATED,
        STARTED,
        RESUMED
    }

    protected CameraViewState cameraViewState = CameraViewState.DESTROYED;

    protected BaseCameraView(Context context) {
        super(context);
    }

    public CameraViewState getCameraViewState() {
        return cameraViewState;
    }
}

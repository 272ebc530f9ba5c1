package util.camera2;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lanlazo.misnap.params.CameraParamMgr;
import com.lanlazo.misnap.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import util.misnap.FrameHandlerRegistry;
import util.misnap.PreviewFrameListener;

/**
 * Shows the camera preview and passes preview frames and captured pictures to every registered
 * PreviewFrameListener, in the order they were added.
 */
public class CameraPreview extends SurfaceView 
	implements Camera.ErrorCallback, SurfaceHolder.Callback, FrameHandlerRegistry, PictureCallback, PreviewCallback {

	private static final String TAG = "util.baq.l";
	/**
	 * These start at 1 and are only replaced once readPreviewParameters finds camera parameters.
	 * Until then, handlers receive a 1x1 size.
	 */
	private int previewWidth = 1;
	private int previewHeight = 1;
	private int previewFormat;
	private List<PreviewFrameListener> frameHandlers = new ArrayList<PreviewFrameListener>();
	CameraManager controller = null;

	/**
	 * These flags are static, so all instances share them. Constructing a new preview resets them,
	 * which also affects any earlier preview still attached.
	 */
	static boolean firstFrameSeen;
	static boolean released;
	CameraParamMgr paramMgr;

	private Handler handler;

	public static boolean MISNAP_CAMERA_LOGS_ENABLED = false;

	public CameraPreview(Context context, CameraManager controller, CameraParamMgr paramMgr) {
		super(context);
		this.controller = controller;
		this.paramMgr = paramMgr;
		firstFrameSeen = false;
		CameraPreview.released = false;

		// Install a SurfaceHolder.Callback so we get notified when the underlying
		// surface is created and destroyed.
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		handler = new Handler();

		// Screenshots are blocked only when the setting is 0, and only on API 17 and later, where
		// setSecure exists.
		if (paramMgr.getAllowScreenshots() == 0) {
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				setSecure(true);
			}
		}
	}

	private void hidePreview() {
			// Posted so the visibility change runs on the view's UI thread, whatever thread calls
			// cleanup.
			post(new Runnable() {
				public void run() {
					setVisibility(View.GONE);
				}
			});
	}

	private void readPreviewParameters() {
		if (controller != null) {
			CameraParameters params = controller.getCameraParameters();
			if (params != null) {
				previewWidth = params.getPreviewSize().getWidth();
				previewHeight = params.getPreviewSize().getHeight();
				previewFormat = params.getPreviewFormat();
			}
		}
	}

	public void addFrameHandler(PreviewFrameListener handler) {
		frameHandlers.add(handler);
	}

	public void cleanup() {
		// Set first, so onPreviewFrame drops incoming frames before the rest of the teardown runs.
		released = true;
		hidePreview();
		//Flush all pending messages from our handler, so there's no processing that happen when the camera preview has been ended.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		getHolder().removeCallback(this);
		firstFrameSeen = false;
	}

	/**
	 * Sets the supported view sizes and match them accordingly.
	 */
	protected void establishCameraSettings(SurfaceHolder holder, int availableWidth, int availableHeight) {
		// Errors are caught and broadcast instead of thrown, so the code keeps running.
		try {
			controller.setSupportedSizes(availableWidth, availableHeight);
			controller.setFocusMode(paramMgr.getAutoFocusMode());
			controller.setMiscParameters();
			controller.setTorchSetting();
			controller.setPreviewDisplay(holder);
		} catch (Exception e) {
			// Report the configuration error and skip the initialized message.
			Utils.broadcastMsgToMiSnap(getContext().getApplicationContext(), 50011, "RESULT_ERROR_CONFIGURING_CAMERA");
			// Returning here means the camera manager never receives the 20009 message after a
			// configuration failure.
			return;
		}
		Utils.sendMsgToCameraMgr(getContext().getApplicationContext(), 20009);
	}


	public void surfaceCreated(SurfaceHolder holder) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		released = true;
		firstFrameSeen = false;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Sizes come from the display metrics, not from the width and height arguments.
		int rawSizeWidth = getContext().getResources().getDisplayMetrics().widthPixels;
		int rawSizeHeight = getContext().getResources().getDisplayMetrics().heightPixels;
		// In portrait the sizes are swapped so the camera sees landscape dimensions. For example,
		// a 1080x1920 portrait screen passes 1920, 1080.
		if (Utils.getDeviceBasicOrientation(getContext()) == 1) {
			//phone is in portrait
			establishCameraSettings(holder, rawSizeHeight, rawSizeWidth);
		} else {
			establishCameraSettings(holder, rawSizeWidth, rawSizeHeight);
		}
		// Runs after the settings are applied, so frame handlers get the newly chosen preview size
		// and format.
		readPreviewParameters();
	}

	public void onPreviewFrame(byte[] data) {
		// Only trigger the onPreviewFrame if we haven't been cleanly released
		if (released) {
			return;
		}

		// The first time we see a frame, send a preview started message to the camera manager.
		if (data != null) {
			// The first non-null frame only signals 20004 to the camera manager. It is not passed
			// to the handlers.
			if (!firstFrameSeen) {
				firstFrameSeen = true;
				Utils.sendMsgToCameraMgr(getContext().getApplicationContext(), 20004);
			} else {
				// if snapState is in capture mode or focusing is true, then handle picture will be called from the onPictureTaken callback
				// and processing of the preview frame isn't necessary
				if (!controller.isFocusing() && !controller.isSnapButtonClicked()) {
					onPreviewFrameReceived(data);
				}
			}
		}
	}
	public void onPreviewFrameReceived(byte[] imageBytes) {
		// Update camera rotation as it can get updated during Autocapture mode
		controller.updateCameraRotation();
		// Process the available frame by passing the imageBytes to the frame handlers
		for (PreviewFrameListener ph : frameHandlers) {
			ph.handlePreviewFrame(imageBytes,
					previewWidth, previewHeight,
					previewFormat,
					Utils.getDeviceOrientation(getContext()),
					Utils.getCameraRotationDegrees(getContext()));
		}
	}

	public void onError(int error, Camera camera) {
		// Camera errors are not handled here.
	}

	public void onPictureTaken(byte[] imageBytes) {
		// Null pictures are ignored, so handlers only ever receive real data.
		if (imageBytes != null) {
			onManuallyCapturedFrameReceived(imageBytes);
		}
	}


	/**
	 * Passes a manually captured frame to the frame handlers.
	 * @param data the data bytes of the captured frame.
	 */
	public void onManuallyCapturedFrameReceived(byte[] data) {
		for (PreviewFrameListener ph : frameHandlers) {
			ph.handleManuallyCapturedFrame(data,
					previewWidth, previewHeight,
					Utils.getDeviceOrientation(getContext()),
					Utils.getCameraRotationDegrees(getContext()));
		}
	}
	/**
	 * Set to manual capture mode.
	 */
	public void seamlessSwitchToManualCaptureMode() {
		if(handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		paramMgr.setCaptureMode(1);
	}

	/**
	 * Set to auto capture mode.
	 */
	public void seamlessSwitchToAutoCaptureMode() {
		paramMgr.setCaptureMode(2);
	}


	public void updateSurfaceView(final CameraSize size) {
		// Does nothing if the controller, handler or size is null.
		if (controller != null && handler != null && size != null) {
			handler.post (new Runnable()
			{
				public void run()
				{
					getHolder().setFixedSize(size.getWidth(), size.getHeight());
					ViewGroup.LayoutParams layoutParams = getLayoutParams();
					// Centering is applied only for RelativeLayout and FrameLayout parents. Other
					// layouts only get the new size.
					if (layoutParams instanceof RelativeLayout.LayoutParams) {
						((RelativeLayout.LayoutParams)layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
					} else if (layoutParams instanceof FrameLayout.LayoutParams) {
						((FrameLayout.LayoutParams)layoutParams).gravity = Gravity.CENTER;
					}
					layoutParams.width = size.getWidth();
                    layoutParams.height = size.getHeight();
					setLayoutParams(layoutParams);
                }
			});
		}
	}

}

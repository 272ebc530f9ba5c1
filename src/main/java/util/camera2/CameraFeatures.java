package util.camera2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera.CameraInfo;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;

import java.util.List;

import static android.hardware.Camera.Parameters.FLASH_MODE_TORCH;
import static android.hardware.Camera.Parameters.FOCUS_MODE_AUTO;
import static android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
import static android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
import static android.hardware.Camera.Parameters.FOCUS_MODE_FIXED;
import static android.hardware.Camera.Parameters.FOCUS_MODE_INFINITY;

/**
 * Queries camera capabilities. Keeps the application context rather than the caller's context.
 */
class CameraFeatures {
	private Context context;

	CameraFeatures(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Shared all-false result, returned whenever the parameters or the focus mode list are null.
	 */
	public static FocusModes defaultFlags = new FocusModes(false, false, false, false, false);


	/**
	 * Check if this device has a camera
	 */
	boolean hasCamera() {
	    return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	/**
	 * Retrieve the supported auto focus modes.
	 *
	 * @param params to query the auto focus modes from.
	 * @param cameraId defines which camera we're checking.
	 * @return list of autofocus modes
	 */
	FocusModes getFocusFlags(CameraParameters params, int cameraId) {
		FocusModes flags = defaultFlags;

		if (params != null) {
			// Get the supported focus modes and set the flag that describes each mode of focusing.
			List<String> focusModes = params.getSupportedFocusModes();
			if (focusModes != null) {
				boolean isAutoFocus = focusModes.contains(FOCUS_MODE_AUTO);

				// As a fallback to accommodate misreporting auto focus modes, if the camera is facing the back and it has a reportable feature,
				// certify that the camera is auto focus.
				if (!isAutoFocus && cameraId == CameraInfo.CAMERA_FACING_BACK) {
					isAutoFocus = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
				}

				boolean hasGingerbread = VERSION.SDK_INT >= VERSION_CODES.GINGERBREAD;

                boolean hasIC = VERSION.SDK_INT >= VERSION_CODES.ICE_CREAM_SANDWICH;

				// Continuous video is reported only from Gingerbread, and continuous picture only
				// from Ice Cream Sandwich. Earlier versions get false whatever the list says.
				boolean hasContinuousVideo = hasGingerbread ? focusModes.contains(FOCUS_MODE_CONTINUOUS_VIDEO) : false;
				boolean hasContinuousPicture = hasIC ? focusModes.contains(FOCUS_MODE_CONTINUOUS_PICTURE) : false;
				boolean hasFixed = focusModes.contains(FOCUS_MODE_FIXED);
				boolean hasInfinity = focusModes.contains(FOCUS_MODE_INFINITY);

				// Finally store the reported flags.
				flags = new FocusModes(isAutoFocus, hasContinuousVideo, hasContinuousPicture, hasInfinity, hasFixed);
			}
        }
		return flags;
	}

	/**
	 * Determines if the torch can be turned on or off.
	 *
	 * @param params camera parameters
	 * @return returns the saved supports torch flag
	 */
	boolean supportsTorch(CameraParameters params) {
		boolean merp = false;
		// A null flash mode list throws inside the loop. The exception is caught and the method
		// returns false.
		try {
            if (params != null) {
                List<String> supportedFlashModes = params.getSupportedFlashModes();
                for (String supportedFlashMode : supportedFlashModes) {
                    if (FLASH_MODE_TORCH.equals(supportedFlashMode)) {
                        merp = true;
                        break;
                    }
                }
            }
        } catch (NullPointerException e) {
            // No flash modes available.
            e.printStackTrace();
        }

		return merp;
	}

	/**
	 * Check that the supported camera sizes include the requested width and height.
	 * @param params the parameters to query.
	 * @param dimensionRequested the preferred size that we're checking for.
	 * @return boolean indicating if the requested camera size is supported.
	 */
	boolean supportsPreviewSize(CameraParameters params, CameraSize dimensionRequested) {
		boolean result = false;
		if (params != null) {
			List<CameraSize> previewSizes = params.getSupportedPreviewSizes();
			if (previewSizes != null && previewSizes.size() != 0) {
				// Relies on CameraSize equality. A null or empty list gives false.
				result = previewSizes.contains(dimensionRequested);
			}
		}
		return result;
	}

	/**
	 * Five flags stored by index: 0 auto, 1 continuous video, 2 continuous picture, 3 infinity, 4
	 * fixed. They cannot be changed after construction.
	 */
	static class FocusModes {
		private boolean[] flags;

		// Constructor
		FocusModes(boolean isAutoFocus, boolean hasContinuousVideo, boolean hasContinuousPicture, boolean hasInfinity, boolean hasFixed) {
			flags = new boolean[5];
			setFlag(0, isAutoFocus);
			setFlag(1, hasContinuousVideo);
			setFlag(2, hasContinuousPicture);
			setFlag(3, hasInfinity);
			setFlag(4, hasFixed);
		}

		// Utility helpers to get the flags by index and by name.
		private void setFlag(int index, boolean value) {
			flags[index] = value;
		}

		private boolean getFlag(int index) {
			return flags[index];
		}

		boolean isAutoFocus() {
			return getFlag(0);
		}
		boolean isFixed() {
			return getFlag(4);
		}
		boolean isInfinity() {
			return getFlag(3);
		}
		boolean isContinuousPicture() {
			return getFlag(2);
		}
		boolean isContinuousVideo() {
			return getFlag(1);

		}
	}
}

/*
 * Lets a fragment's user set the small bitmap shown in a LogoView from the camera or a content
 * picker, or delete or rotate the current one, through a list dialog. It reports results through a
 * DialogImageCallback. Two public entry points build the same dialog and differ only in the
 * allowEditing flag handed to view.isLogoReady. A tapped row is mapped back to an ImageOptions
 * value and dispatched. Camera and gallery results come back through the host's forwarded
 * onActivityResult, and delete is confirmed through a message box whose button the host passes to
 * onDialogButtonClicked. imageUri is the only mutable state and survives recreation through
 * saveState and the constructor.
 */
package com.calrinor.nl.mobile.payments.shared.ui.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import util.scroll.DialogImageCallback;
import util.scroll.PermissionCallback;
import util.scroll.PermissionGateway;
import util.snackbar.SnackbarHelper;
import util.log.Logger;
import util.device5.BitmapUtils;
import com.calrinor.nl.mobile.payments.R;
import org.koin.java.KoinJavaComponent;
import org.koin.core.qualifier.QualifierKt;

public class ImagePickerHelperSupport {

	/**
	 * Shares this tag with ImagePickerHelper, so log lines from both classes appear under one
	 * name.
	 */
	private static final String LOG_TAG = "ImagePickerHelper";

	/**
	 * Bundle key under which saveState writes imageUri and the constructor reads it back.
	 */
	private static final String KEY_URI = "uri_key";

	/**
	 * Same camera and gallery codes as ImagePickerHelper. A fragment that hosts both helpers must
	 * route each result to only one of them, since the codes alone cannot tell them apart.
	 */
	private static final int REQUEST_CAMERA = 90;

	private static final int REQUEST_GALLERY = 91;

	private static final String IMAGE_CAPTURE_FILE = "app_pick_camera_temp_";

	/**
	 * Width and height bound passed to BitmapUtils.decodeScaledBitmap for every loaded image.
	 */
	private static final int TARGET_SIZE_SMALL_DP = 240;

	private enum ImageOptions {
		CAMERA,
		GALLERY,
		DELETE,
		ROTATE_LEFT,
		ROTATE_RIGHT
	}

	/**
	 * Used for the activity, for resource strings and as the target of startActivityForResult, so
	 * results arrive at this fragment.
	 */
	private final Fragment fragment;

	/**
	 * Content URI of the file the camera writes to. launchCamera sets it and loadCameraImage reads
	 * it; it is null until a launch or a restore.
	 */
	private Uri imageUri;

	/**
	 * Reads back imageUri saved before recreation, so a camera result delivered to a new instance
	 * still finds its file.
	 */
	public ImagePickerHelperSupport(final Fragment fragment, @Nullable Bundle savedInstanceState) {
		this.fragment = fragment;

		if (savedInstanceState != null) {
			this.imageUri = savedInstanceState.getParcelable(KEY_URI);
		}
	}

	public void release() {
		// do nothing
	}

	/**
	 * Must be called from the host's state saving; otherwise a camera result after recreation
	 * decodes a null URI.
	 */
	public void saveState(final Bundle outState) {
		outState.putParcelable(KEY_URI, this.imageUri);
	}

	public void showPickerOptions(final LogoView view, final DialogImageCallback callback) {
		// Passes true; view.isLogoReady still decides whether delete and rotate rows appear.
		buildOptionsDialog(view, callback, true);
	}

	public void showPickerOptionsWithoutEdit(final LogoView view, final DialogImageCallback callback) {
		// Same dialog with allowEditing false, which hides delete and rotate unless
		// view.isLogoReady(false) allows them.
		buildOptionsDialog(view, callback, false);
	}

	/**
	 * Builds an options dialog, and shows it on {@link e}.
	 *
	 * @param view the view holding the current image
	 * @param callback return result to here
	 * @param allowEditing indicates if the dialog opened gives delete and rotate options, in addition to load image options.
	 */
	private void buildOptionsDialog(LogoView view, final DialogImageCallback callback, boolean allowEditing) {
		final List<ImageOptions> options = new ArrayList<>();
		if (hasCamera()) {
			options.add(ImageOptions.CAMERA);
		}
		options.add(ImageOptions.GALLERY);
		// Example: with a camera and isLogoReady true, the rows are CAMERA, GALLERY, DELETE,
		// ROTATE_LEFT, ROTATE_RIGHT, and index 3 rotates left. Without a camera, index 3 rotates
		// right.
		if (view.isLogoReady(allowEditing)) {
			options.add(ImageOptions.DELETE);
			options.add(ImageOptions.ROTATE_LEFT);
			options.add(ImageOptions.ROTATE_RIGHT);
		}
		// The dialog, titles and camera check all use getActivity, so this must run while the
		// fragment is attached.
		final FragmentActivity activity = this.fragment.getActivity();

		final String[] optionsTitles = new String[options.size()];

		int index = 0;
		for (final ImageOptions option : options) {
			optionsTitles[index++] = getOptionTitle(option);
		}

		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setItems(optionsTitles, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			// Read at tap time, so a rotate acts on whatever bitmap the view shows then.
			final Bitmap currentImageBitmap = view.getCurrentSetBitmap();

				handleOption(options.get(which), currentImageBitmap, callback);
			}
		});

		builder.create().show();
	}

	private void requestCameraPermission() {
		// Requires the host activity to implement PermissionGateway, or this cast throws
		// ClassCastException.
		final PermissionGateway permissionGranter = (PermissionGateway) this.fragment.requireActivity();

		permissionGranter.requestPermission(
			this.fragment.requireActivity(),
			PermissionCode.CAMERA,
			new PermissionCallback() {
				@Override
				public void onPermissionResult(PermissionCode permissionCode, boolean granted) {
					// Only the CAMERA result is handled; denial shows a snackbar instead of
					// opening the camera.
					if (permissionCode == PermissionCode.CAMERA) {
						if (granted) {
							launchCamera();
						}
						else {
							SnackbarHelper.showSnackbar(ImagePickerHelperSupport.this.fragment.requireActivity(), R.string.cameraPermissionDenied);
						}
					}
				}
			});
	}

	private void launchCamera() {
		try {
			final Intent takePictureIntent = createCameraIntent();

			// Creates an empty .png in the external cache dir and exposes it through FileProvider
			// at the package name plus .provider, which must match a provider declared for the
			// app.
			final File photoFile = File.createTempFile(IMAGE_CAPTURE_FILE, ".png", this.fragment.getActivity().getExternalCacheDir());
			this.imageUri =
				FileProvider.getUriForFile(this.fragment.getActivity(), getAuthority() + ".provider", photoFile);

			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.imageUri);
			this.fragment.startActivityForResult(takePictureIntent, REQUEST_CAMERA);
		} catch (final IOException e) {
			Logger.errorWithThrowable(LOG_TAG, "Failed to start camera picker", e);
		}
	}

	private String getAuthority() {
		return KoinJavaComponent.get(String.class, QualifierKt.named("APP_PACKAGE_NAME"));
	}

	private void launchGallery() {
		// A RuntimeException from the launch, such as ActivityNotFoundException when no app
		// handles GET_CONTENT, is logged, and the tap then simply does nothing.
		try {
			final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
			galleryIntent.setType("image/*");
			this.fragment.startActivityForResult(galleryIntent, REQUEST_GALLERY);
		} catch (RuntimeException e) {
			Logger.errorWithThrowable(LOG_TAG, "Failed to start gallery picker", e);
		}
	}

	/**
	 * @return true if there is camera to capture images on the device
	 */
	private boolean hasCamera() {
		boolean hasCamera = false;

		final Intent takePictureIntent = createCameraIntent();
		final Activity activity = this.fragment.getActivity();
		final PackageManager packageManager = activity.getPackageManager();
		// The camera row is offered only when the device reports the camera feature and some app
		// resolves ACTION_IMAGE_CAPTURE.
		if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) && takePictureIntent.resolveActivity(packageManager) != null) {
			hasCamera = true;
		}

		return hasCamera;
	}

	@Nullable
	public Bitmap onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		// Cancelled results and foreign request codes return null, so every result can be
		// forwarded here.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_CAMERA) {
				return loadCameraImage();
			} else if (requestCode == REQUEST_GALLERY) {
				return loadGalleryImage(data);
			}
		}

		return null;
	}

	/**
	 * Loads image captured with camera.
	 *
	 * @return image as bitmap, or null.
	 */
	@Nullable
	private Bitmap loadCameraImage() {
		Bitmap imageBitmap = null;
		try {
			imageBitmap = loadBitmap(imageUri);

			// The temp file is deleted only after a successful decode; when decoding throws, it
			// stays in the cache.
			this.fragment.getActivity().getContentResolver().delete(imageUri, null, null);
		} catch (OutOfMemoryError | IOException e) {
			Logger.errorWithThrowable(LOG_TAG, "Failed to get bitmap from camera", e);
		}

		return imageBitmap;
	}

	/**
	 * Extract the image from the back of galleryIntent.
	 *
	 * @param galleryIntent must carry the selected image uri as data
	 * @return bitmap thumbnail, or null
	 */
	@Nullable
	private Bitmap loadGalleryImage(final Intent galleryIntent) {

		Bitmap imageBitmap = null;
		try {
			// The picked image's URI is the result Intent's data.
			final Uri selectedImageUri = galleryIntent.getData();

			imageBitmap = loadBitmap(selectedImageUri);
		} catch (OutOfMemoryError | IOException e) {
			Logger.errorWithThrowable(LOG_TAG, "Failed to get bitmap from gallery", e);
		}

		return imageBitmap;
	}

	private Bitmap loadBitmap(final Uri bitmapUri) throws OutOfMemoryError, IOException {

		return BitmapUtils.decodeScaledBitmap(this.fragment.getActivity(), bitmapUri, TARGET_SIZE_SMALL_DP, TARGET_SIZE_SMALL_DP, true);
	}

	private Intent createCameraIntent() {
		return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	}

	@NonNull
	private String getOptionTitle(final ImageOptions option) {
		final Activity activity = this.fragment.getActivity();

		switch (option) {
			case CAMERA:
				return activity.getString(R.string.cameraOption);
			case GALLERY:
				return activity.getString(R.string.galleryOption);
			case DELETE:
				return activity.getString(R.string.deleteOption);
			case ROTATE_LEFT:
				return activity.getString(R.string.rotateLeftOption);
			case ROTATE_RIGHT:
				return activity.getString(R.string.rotateRightOption);
			default:
				// Reached only if an ImageOptions value is added without a title here.
				throw new IllegalArgumentException("Add title for " + option.toString());
		}
	}

	private void handleOption(final ImageOptions option, final Bitmap currentImageBitmap, final DialogImageCallback callback) {

		switch (option) {
			case CAMERA:
				requestCameraPermission();
				break;
			case GALLERY:
				launchGallery();
				break;
			case DELETE:
				requestDeleteConfirmation(callback);
				break;
			case ROTATE_LEFT:
				// Integer degrees widen to the float parameter; -90 is used for left and 90 for
				// right.
				rotateBitmap(currentImageBitmap, callback, -90);
				break;
			case ROTATE_RIGHT:
				rotateBitmap(currentImageBitmap, callback, 90);
				break;
			default:
				throw new IllegalArgumentException("Add title for " + option.toString());
		}
	}

	/**
	 * Nothing is removed yet. The message box goes to the callback, and removal waits for
	 * onDialogButtonClicked with YES.
	 */
	private void requestDeleteConfirmation(final DialogImageCallback dialogImageCallback) {
		final Activity activity = this.fragment.getActivity();

		dialogImageCallback.onDialogResult(new MessageBoxBuilder()
			.setButtons(DialogButtonType.YES_NO)
			.setTitle(activity.getString(R.string.deleteConfirmTitle))
			.setCancelable(true)
			.setMessage(activity.getString(R.string.deleteConfirmMessage))
		);
	}

	/**
	 * Reports removal as a null bitmap to onImageReady; any other button is ignored.
	 */
	public void onDialogButtonClicked(final DialogButton dialogButton, final DialogImageCallback callback) {
		if (dialogButton == DialogButton.YES) {
			callback.onImageReady((Bitmap) null);
		}
	}

	private void rotateBitmap(@Nullable final Bitmap currentBitmap, final DialogImageCallback diallogImageCallback, float degrees) {

		// The result goes to the callback directly, with no activity round trip; currentBitmap may
		// be null.
		diallogImageCallback.onImageReady(BitmapUtils.rotateBitmap(currentBitmap, degrees));
	}
}

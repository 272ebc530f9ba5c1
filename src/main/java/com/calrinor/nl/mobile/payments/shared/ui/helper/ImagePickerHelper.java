/*
 * Lets a fragment's user set the small bitmap shown in a LogoView from the camera or a content
 * picker, or delete or rotate the current one, through a list dialog. showPickerOptions builds the
 * dialog, and a tap maps the row index back to an ImageOptions value. handleOption then does one
 * of three things: it starts an activity for a result, asks the ImageCallback to show a yes/no
 * message box, or passes a rotated bitmap straight to the callback. The host must forward its
 * onActivityResult here, where the image is decoded and returned. It must also forward the message
 * box button to onDialogButtonClicked. imageUri is the only mutable state, and saveState plus the
 * constructor carry it across recreation.
 */
package com.calrinor.nl.mobile.payments.shared.ui.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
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

import util.scroll.ImageCallback;
import util.scroll.PermissionCallback;
import util.scroll.PermissionGateway;
import util.snackbar.SnackbarHelper;
import util.log.Logger;
import util.device5.BitmapUtils;
import com.calrinor.nl.mobile.payments.R;
import org.koin.java.KoinJavaComponent;
import org.koin.core.qualifier.QualifierKt;

/**
 * Helper for getting image with one of various options.
 * Used from a {@link e}.
 *
 * @deprecated
 */
@Deprecated
public class ImagePickerHelper {

	private static final String LOG_TAG = "ImagePickerHelper";

	/**
	 * Bundle key used by saveState to write imageUri and by the constructor to read it back, so
	 * both sides must use this same key.
	 */
	private static final String KEY_URI = "uri_key";

	/**
	 * Request code for the camera launch; onActivityResult matches on it, so it must differ from
	 * REQUEST_GALLERY and from any other code the host fragment uses.
	 */
	private static final int REQUEST_CAMERA = 90;

	private static final int REQUEST_GALLERY = 91;

	/**
	 * Prefix for the temp file the camera writes into; File.createTempFile adds a generated middle
	 * part and the .png suffix.
	 */
	private static final String IMAGE_CAPTURE_FILE = "app_pick_camera_temp_";

	/**
	 * Width and height bound passed to BitmapUtils.decodeScaledBitmap for both camera and gallery
	 * images.
	 */
	private static final int TARGET_SIZE_SMALL_DP = 240;

	/**
	 * Dialog rows; the order buildOptionsDialog adds them in decides which tapped index means
	 * which action.
	 */
	private enum ImageOptions {
		CAMERA, GALLERY, DELETE, ROTATE_LEFT, ROTATE_RIGHT;
	}

	private final Fragment fragment;

	/**
	 * Content URI of the pending camera output file. launchCamera sets it before the camera starts
	 * and loadCameraImage reads it afterwards; it is null until a camera launch or a restore.
	 */
	private Uri imageUri;

	/**
	 * Restores imageUri so that a camera result arriving after the activity was recreated still
	 * finds its file; savedInstanceState is null on first creation.
	 */
	public ImagePickerHelper(final Fragment fragment, @Nullable Bundle savedInstanceState) {

		this.fragment = fragment;

		if (savedInstanceState != null) {

			this.imageUri = savedInstanceState.getParcelable(KEY_URI);
		}
	}

	public void release() {

		// do nothing
	}

	/**
	 * Must be called from the host's state saving, or imageUri is lost on recreation and
	 * loadCameraImage decodes from a null URI.
	 */
	public void saveState(final Bundle outState) {

		outState.putParcelable(KEY_URI, this.imageUri);
	}

	public void showPickerOptions(final LogoView view, final ImageCallback callback) {
		// Always passes false for allowEditing, so whether delete and rotate appear is left to
		// view.isLogoReady(false).
		buildOptionsDialog(view, callback, false);
	}

	@Nullable
	private Uri getUriFromIntent(final Intent data) {
		return data.getData();
	}

	private void launchCamera() {
		try {
			final Intent takePictureIntent = createCameraIntent();

			// Creates an empty file in the app's external cache dir and exposes it through
			// FileProvider at the package name plus .provider. That authority must match a
			// provider declared for the app, since the camera app writes into this URI.
			final File photoFile = File.createTempFile(IMAGE_CAPTURE_FILE, ".png", this.fragment.requireActivity().getExternalCacheDir());
			this.imageUri =
				FileProvider.getUriForFile(this.fragment.requireActivity(), getAuthority() + ".provider", photoFile);

			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.imageUri);
			this.fragment.startActivityForResult(takePictureIntent, REQUEST_CAMERA);
		} catch (final IOException e) {
			Logger.errorWithThrowable(LOG_TAG, "Failed to start camera picker", e);
		}
	}

	private String getAuthority() {
		// Package name is looked up in Koin under the APP_PACKAGE_NAME qualifier.
		return KoinJavaComponent.get(String.class, QualifierKt.named("APP_PACKAGE_NAME"));
	}

	private void launchGallery() {
		final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
		galleryIntent.setType("image/*");
		this.fragment.startActivityForResult(galleryIntent, REQUEST_GALLERY);
	}

	private Bitmap loadBitmap(final Uri bitmapUri) throws OutOfMemoryError, IOException {
		// Can throw IOException or OutOfMemoryError; callers here catch only IOException.
		return BitmapUtils.decodeScaledBitmap(this.fragment.requireActivity(), bitmapUri, TARGET_SIZE_SMALL_DP, TARGET_SIZE_SMALL_DP, true);
	}

	/**
	 * Builds an options dialog, and shows it on {@link e}.
	 *
	 * @param view the view holding the current image
	 * @param callback receives the result
	 * @param allowEditing indicates if the dialog opened gives delete and rotate options, in addition to load image options.
	 */
	private void buildOptionsDialog(LogoView view, final ImageCallback callback, boolean allowEditing) {
		// Example: with a camera and isLogoReady true, the list is CAMERA, GALLERY, DELETE,
		// ROTATE_LEFT, ROTATE_RIGHT, so tapping row 2 asks to delete. Without a camera, the same
		// row 2 rotates left.
		final List<ImageOptions> options = new ArrayList<>();

		if(hasCamera()) {
			options.add(ImageOptions.CAMERA);
		}

		options.add(ImageOptions.GALLERY);

		if (view.isLogoReady(allowEditing)) {
			options.add(ImageOptions.DELETE);
			options.add(ImageOptions.ROTATE_LEFT);
			options.add(ImageOptions.ROTATE_RIGHT);
		}

		// Titles are filled in the same order as options, so the array index given to onClick
		// indexes options directly.
		final String[] optionsTitles = new String[options.size()];
		int index = 0;
		for (final ImageOptions option : options) {
			optionsTitles[index++] = getOptionTitle(option);
		}

		final AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.requireActivity());
		builder.setItems(optionsTitles, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(final DialogInterface dialog, final int item) {

				// The bitmap is read when the row is tapped, not when the dialog was built, so a
				// rotate uses whatever the view shows at that moment.
				final Bitmap currentImageBitmap = view.getCurrentSetBitmap();

				handleOption(options.get(item), currentImageBitmap, callback);
			}
		});

		builder.create().show();
	}

	private void requestCameraPermission() {
		// The hosting activity must implement PermissionGateway, or this cast throws
		// ClassCastException.
		final PermissionGateway permissionGranter = (PermissionGateway) this.fragment.requireActivity();

		permissionGranter.requestPermission(
			this.fragment.requireActivity(),
			PermissionCode.CAMERA,
			new PermissionCallback() {

				@Override
				public void onPermissionResult(final PermissionCode permissionCode, final boolean granted) {

					if (permissionCode == PermissionCode.CAMERA) {
						if (granted) {
							launchCamera();
						} else {
							SnackbarHelper.showSnackbar(ImagePickerHelper.this.fragment.requireActivity(), R.string.cameraPermissionDenied);
						}
					}
				}
			});
	}

	/**
	 * @return true if there is camera to capture images on the device
	 */
	private boolean hasCamera() {
		boolean hasCamera = false;

		final Intent cameraIntent = createCameraIntent();
		final Activity activity = this.fragment.requireActivity();
		final PackageManager packageManager = activity.getPackageManager();
		// Both checks are needed: the feature flag alone does not prove that an app handles
		// ACTION_IMAGE_CAPTURE, and starting an intent nothing resolves throws
		// ActivityNotFoundException.
		if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) && cameraIntent.resolveActivity(packageManager) != null)
			hasCamera = true;

		return hasCamera;
	}

	@Nullable
	public Bitmap onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		// Cancelled results and request codes not owned by this helper return null, so the host
		// can pass every result through here.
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
			imageBitmap = loadBitmap(this.imageUri);

			// The camera file is removed only after a successful decode; if loadBitmap throws, the
			// delete is skipped and the file stays in the cache.
			this.fragment.requireActivity().getContentResolver().delete(this.imageUri, null, null);
		} catch (final IOException e) {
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
			final Uri selectedImageUri = getUriFromIntent(galleryIntent);

			imageBitmap = loadBitmap(selectedImageUri);
		} catch (final IOException e) {
			Logger.errorWithThrowable(LOG_TAG, "Failed to get bitmap from gallery", e);
		}

		return imageBitmap;
	}

	private Intent createCameraIntent() {
		return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	}

	@NonNull
	private String getOptionTitle(final ImageOptions option) {
		final Activity activity = this.fragment.requireActivity();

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
				// Reached only if an ImageOptions value is added without a matching title here.
				throw new IllegalArgumentException("Add title for " + option.toString());
		}
	}

	private void handleOption(final ImageOptions option, final Bitmap currentImageBitmap, final ImageCallback callback) {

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
				// Rotations never open a dialog or activity; the rotated result goes straight to
				// the callback, using -90 for left and 90 for right.
				rotateBitmap(currentImageBitmap, callback, -90f);
				break;
			case ROTATE_RIGHT:
				rotateBitmap(currentImageBitmap, callback, 90f);
				break;
			default:
				throw new IllegalArgumentException("Add title for " + option.toString());
		}
	}

	/**
	 * Deletes nothing itself. It hands a yes/no message box to the callback, and removal happens
	 * only when the host later passes YES to onDialogButtonClicked.
	 */
	private void requestDeleteConfirmation(final ImageCallback dialogImageCallback) {
		final Activity activity = this.fragment.requireActivity();

		dialogImageCallback.onDialogResult(
			new MessageBoxBuilder()
				.setButtons(DialogButtonType.YES_NO)
				.setTitle(activity.getString(R.string.deleteConfirmTitle))
				.setCancelable(true)
				.setMessage(activity.getString(R.string.deleteConfirmMessage)));
	}

	/**
	 * A null bitmap passed to onImageReady is how removal is reported; every other button does
	 * nothing.
	 */
	public void onDialogButtonClicked(final DialogButton dialogButton, final ImageCallback callback) {
		if (dialogButton == DialogButton.YES) {
			callback.onImageReady((Bitmap) null);
		}
	}

	private void rotateBitmap(@Nullable final Bitmap currentBitmap, final ImageCallback imageCallback, float degrees) {

		// currentBitmap can be null when the view holds no bitmap, and whatever
		// BitmapUtils.rotateBitmap returns for it is passed on unchanged.
		imageCallback.onImageReady(BitmapUtils.rotateBitmap(currentBitmap, degrees));
	}
}

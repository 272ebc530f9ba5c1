/*
 * Callback pair delivering a finished Bitmap and, separately, a MessageBoxBuilder dialog.
 */
package util.scroll;

import android.graphics.Bitmap;

import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;

public interface ImageCallback {

    void onImageReady(Bitmap bitmap);

    void onDialogResult(MessageBoxBuilder dialog);
}

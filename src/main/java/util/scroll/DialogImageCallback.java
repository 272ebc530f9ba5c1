/*
 * Two callbacks: one receives a ready Bitmap, the other a MessageBoxBuilder dialog.
 */
package util.scroll;

import android.graphics.Bitmap;

import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;

public interface DialogImageCallback {

    void onImageReady(Bitmap bitmap);

    void onDialogResult(MessageBoxBuilder dialog);
}

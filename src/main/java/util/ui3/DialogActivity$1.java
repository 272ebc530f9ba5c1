/*
 * Key listener for a dialog: pressing Back finishes the activity obtained through
 * DialogActivity.access$4300 and consumes the event.
 */
package util.ui3;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogActivity$1 implements android.content.DialogInterface.OnKeyListener {

    final DialogActivity outer;

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogActivity.access$4300(outer).finish();
            return true;
        } else {
            // Other keys return false, so the dialog handles them as usual.
            return false;
        }
    }

    DialogActivity$1(DialogActivity dialogActivity) {
        outer = dialogActivity;
    }
}

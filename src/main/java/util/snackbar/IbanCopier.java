/*
 * Copies an IBAN string to the clipboard under the label "IBAN" and passes along a callback that
 * shows a short confirmation toast.
 */
package util.snackbar;

import android.content.Context;
import android.widget.Toast;

import kotlin.Unit;

import com.calrinor.nl.mobile.payments.R;
import util.extensions.ContextExtensionsKt;

public class IbanCopier {

    public static void copyIban(Context context, String iban) {
        // A null IBAN does nothing: there is no clipboard write and no toast.
        if (iban != null) {
            ContextExtensionsKt.copyToClipboard(context, "IBAN", iban, () -> showCopiedToast(context));
        }
    }

    private static Unit showCopiedToast(Context context) {
        Toast.makeText(context, R.string.iban_copied, Toast.LENGTH_SHORT).show();
        return null;
    }
}

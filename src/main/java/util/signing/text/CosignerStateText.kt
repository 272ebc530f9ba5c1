/*
 * Builds a cosigner's status line by picking the format string that matches the cosigner type and
 * filling it with the signer name, which may be null; the when covers both enum values without an
 * else branch.
 */
package util.signing.text

import android.content.Context
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.data.CosignerType

class CosignerStateText {

    fun cosignerStateText(context: Context, cosignerType: CosignerType, signerName: String?): String {
        return when (cosignerType) {
            CosignerType.ALREADY_SIGNED -> String.format(context.getString(R.string.directSigning_cosignerState_alreadySigned), signerName)
            CosignerType.CAN_SIGN -> String.format(context.getString(R.string.directSigning_cosignerState_canSign), signerName)
        }
    }
}

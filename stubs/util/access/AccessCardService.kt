// Stand-in for the NFC SDK's driving-licence card service (not served): reads the card as jmrtd's
// PassportService does, and runs BAP for an MrzAccessKey with the keys derived from its key seed.
package util.access

import net.sf.scuba.smartcards.CardService
import org.jmrtd.AccessKeySpec
import org.jmrtd.PassportService
import org.jmrtd.Util
import org.jmrtd.protocol.BACResult

class AccessCardService(
    service: CardService,
    maxTranceiveLengthForSecureMessaging: Int,
    maxBlockSize: Int,
    isSFIEnabled: Boolean,
    shouldCheckMAC: Boolean
) : PassportService(service, maxTranceiveLengthForSecureMessaging, maxBlockSize, isSFIEnabled, shouldCheckMAC) {

    override fun doBAC(accessKey: AccessKeySpec): BACResult =
        if (accessKey is MrzAccessKey) doBAC(Util.deriveKey(accessKey.key, 1), Util.deriveKey(accessKey.key, 2))
        else super.doBAC(accessKey)
}

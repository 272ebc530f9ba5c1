/*
 * Picks string resource ids for the title and description shown on an address change, based on
 * which address kind the VerifyAddress action changes and how the new address compares with the
 * other stored address. Both methods test the same conditions, and -1 means no text applies.
 */
package util.addresschange

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AddressChangeType.ONLY_OFFICIAL
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AddressChangeType.ONLY_PREFERRED
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.AddressChangeAction.VerifyAddress

class AddressChangeTextMapper constructor(
  private val screen: VerifyAddress,
) {
  fun getAddressChangeTitle(): Int =
    when (screen.addressesToBeChanged) {
      // For ONLY_PREFERRED, text appears only when the address is not restricted, an official
      // address exists, and the new address differs from it. For example, a null official address
      // gives -1.
      ONLY_PREFERRED ->
        if (!screen.currentUserAddress.isRestricted && (screen.currentUserAddress.officialAddress != null) && (screen.newAddress != screen.currentUserAddress.officialAddress)) {
          R.string.personalData_address_changePostalAndAddress_title
        } else {
          -1
        }
      // For ONLY_OFFICIAL, the only test is inequality with the preferred address. Any other
      // change type yields -1.
      ONLY_OFFICIAL -> if (screen.newAddress != screen.currentUserAddress.preferredAddress){
        R.string.personalData_address_changeAddressAndPostal_title
      } else {
        -1
      }
      else -> -1
    }

  /**
   * Mirrors getAddressChangeTitle case for case, so a condition changed in one method must be
   * changed in the other to keep title and description paired.
   */
  fun getAddressChangeDescription(): Int =
    when (screen.addressesToBeChanged) {
      ONLY_PREFERRED ->
        if (!screen.currentUserAddress.isRestricted && (screen.currentUserAddress.officialAddress != null) && (screen.newAddress != screen.currentUserAddress.officialAddress)) {
          R.string.personalData_address_changePostalAndAddress_description
        } else {
          -1
        }
      ONLY_OFFICIAL -> if (screen.newAddress != screen.currentUserAddress.preferredAddress){
        R.string.personalData_address_changeAddressAndPostal_description
      } else {
        -1
      }
      else -> -1
    }
}

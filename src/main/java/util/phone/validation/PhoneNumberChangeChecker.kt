/*
 * Reports whether either the mobile or the landline number differs between an old and a new model.
 * A number that was non-blank and is now blank counts as a deletion. A non-blank new number counts
 * as an update when its fullPhoneNumber differs from the old one.
 */
package util.phone.validation

import util.phonemodels.ChangePhoneNumberModel

class PhoneNumberChangeChecker {

    /**
     * Holds the previous and the edited model of one number kind.
     */
    data class PhoneNumbers(val old: ChangePhoneNumberModel, val new: ChangePhoneNumberModel)

    fun hasChanges(mobilePhoneNumbers: PhoneNumbers, landLinePhoneNumbers: PhoneNumbers): Boolean {
        val mobileHasToBeDeleted =
            mobilePhoneNumbers.old.phoneNumber.isNotBlank() && mobilePhoneNumbers.new.phoneNumber.isBlank()
        val landLineHasToBeDeleted =
            landLinePhoneNumbers.old.phoneNumber.isNotBlank() && landLinePhoneNumbers.new.phoneNumber.isBlank()
        /**
         * A blank new number never counts as an update, so old "0612" to blank is caught only by
         * the deletion flag, and blank to blank gives no change.
         */
        val mobilePhoneHasToBeUpdated =
            mobilePhoneNumbers.new.phoneNumber.isNotBlank() && mobilePhoneNumbers.old.fullPhoneNumber != mobilePhoneNumbers.new.fullPhoneNumber
        val landLinePhoneHasToBeUpdated =
            landLinePhoneNumbers.new.phoneNumber.isNotBlank() && landLinePhoneNumbers.old.fullPhoneNumber != landLinePhoneNumbers.new.fullPhoneNumber
        return landLineHasToBeDeleted || mobileHasToBeDeleted || mobilePhoneHasToBeUpdated || landLinePhoneHasToBeUpdated
    }
}

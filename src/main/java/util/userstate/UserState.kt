/*
 * Packs one user's settings, onboarding flags, tokens, link prefixes and dismiss times into one
 * immutable value that Android can pass through a Parcel. writeToParcel writes each property in a
 * fixed order, and UserStateCreator.createFromParcel reads them back in that same order and passes
 * them positionally to the constructor. Booleans travel as 1 or 0. Nullable enum-like values and
 * the nullable Long travel as an int presence marker followed by the value. The companion CREATOR
 * exposes the creator as the static field that Parcelable requires.
 */
package util.userstate

import android.os.Parcel
import android.os.Parcelable

import com.calrinor.nl.mobile.payments.core.data.domain.FingerprintDisableReason
import com.calrinor.nl.mobile.payments.core.data.domain.PushTokenRegistrationStatus
import com.calrinor.nl.mobile.payments.core.data.domain.UserLevel

/**
 * Every default is zero, false or null except pushTokenRegistrationStatus, which defaults to
 * UNREGISTERED. Parameter order is part of the parcel format, because createFromParcel passes
 * values by position and not by name.
 */
class UserState(
    val counter: Long = 0,
    val alias: String? = null,
    val accountNumber: Long = 0,
    val cardNumber: Int = 0,
    val isPrivateBanker: Boolean = false,
    val userLevel: UserLevel? = null,
    val imageHash: String? = null,
    val isGroupPaymentInstructionsDisabled: Boolean = false,
    val isGroupPaymentHintDisabled: Boolean = false,
    val isPaymentInstructionDisabled: Boolean = false,
    val marketingLogoutKey: String? = null,
    val marketingLogoutCount: Int = 0,
    val marketingLogoutVersion: String? = null,
    val deviceBindingToolId: String? = null,
    val fingerprintToken: String? = null,
    val fingerprintDisableReason: FingerprintDisableReason? = null,
    val newFingerprintToken: ByteArray? = null,
    val pushTokenRegistrationStatus: PushTokenRegistrationStatus? = PushTokenRegistrationStatus.UNREGISTERED,
    val pushToken: String? = null,
    val pushRegistrationId: Long? = null,
    val bcNumber: String? = null,
    val outOfBandClientId: String? = null,
    val outOfBandPushEnabled: Boolean = false,
    val gripBannerNotInstalledDismissTime: Long = 0L,
    val gripBannerInstalledDismissTime: Long = 0L,
    val gripLinkDismissTime: Long = 0L,
    val isPaymentAlertsOnBoardingShown: Boolean = false,
    val isMobileConfirmationOnboardingShown: Boolean = false,
    val isDailyLimitAwarenessShown: Boolean = false,
    val isUbiSettingAwarenessShown: Boolean = false,
    val isPrivacyHeaderDismissed: Boolean = false,
    val isIdealQrFeedbackShown: Boolean = false,
    val isOnboardingFingerprintShown: Boolean = false,
    val isStopPaperStatementsAwarenessShown: Boolean = false,
    val isChatExitDialogShown: Boolean = false,
    val ivrType: String? = null,
    val investmentCallPrefix: String? = null,
    val openDomainPrefix: String? = null,
    val mcdPrefix: String? = null,
    val manageWearablesPrefix: String? = null,
    val stopPaperStatementsPrefix: String? = null,
    val hashedBcNumber: String? = null,
    val isMinor: Boolean = false
) : Parcelable {

    // Rebuilds a UserState from a Parcel written by writeToParcel. It relies only on read order,
    // so one extra or missing read shifts every later field.
    class UserStateCreator : Parcelable.Creator<UserState> {
        override fun createFromParcel(source: Parcel): UserState {
            // Each conditional branch reads its marker first. If the marker for userLevel is 0, no
            // string is read, so the next readString returns imageHash. A null
            // pushTokenRegistrationStatus comes back as null and not as UNREGISTERED, because the
            // positional argument replaces the default. valueOf throws if the written name no
            // longer matches a constant.
            return UserState(
                source.readLong(),
                source.readString(),
                source.readLong(),
                source.readInt(),
                source.readInt() != 0,
                if (source.readInt() != 0) UserLevel.valueOf(source.readString()!!) else null,
                source.readString(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readString(),
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) FingerprintDisableReason.valueOf(source.readString()!!) else null,
                source.createByteArray(),
                if (source.readInt() != 0) PushTokenRegistrationStatus.valueOf(source.readString()!!) else null,
                source.readString(),
                if (source.readInt() != 0) source.readLong() else null,
                source.readString(),
                source.readString(),
                source.readInt() != 0,
                source.readLong(),
                source.readLong(),
                source.readLong(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt() != 0
            )
        }

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<UserState?> {
            return arrayOfNulls(size)
        }
    }

    // Zero reports that the parcel holds no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The order of writes here must match the order of reads in createFromParcel exactly, and any
    // field added to the class must be added at the same position in both.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(counter)
        dest.writeString(alias)
        dest.writeLong(accountNumber)
        dest.writeInt(cardNumber)
        // The reader treats any nonzero int as true, so only 0 gives false.
        dest.writeInt((if (isPrivateBanker)1 else 0))
        // The presence flag comes first so the reader knows whether a name follows. The enum is
        // stored by name, so renaming a constant breaks parcels written earlier.
        if (userLevel != null) {
            dest.writeInt(1)
            dest.writeString(userLevel.name)
        } else {
            dest.writeInt(0);
        }
        dest.writeString(imageHash)
        dest.writeInt(if (isGroupPaymentInstructionsDisabled) 1 else 0)
        dest.writeInt(if (isGroupPaymentHintDisabled) 1 else 0)
        dest.writeInt(if (isPaymentInstructionDisabled) 1 else 0)
        dest.writeString(marketingLogoutKey)
        dest.writeInt(marketingLogoutCount)
        dest.writeString(marketingLogoutVersion)
        dest.writeString(deviceBindingToolId)
        dest.writeString(fingerprintToken)

        if (fingerprintDisableReason != null) {
            dest.writeInt(1)
            dest.writeString(fingerprintDisableReason.name)
        } else {
            dest.writeInt(0)
        }

        // A null array is written as a length marker, and createByteArray returns null for it, so
        // this field needs no separate flag.
        dest.writeByteArray(newFingerprintToken)

        if (pushTokenRegistrationStatus != null) {
            dest.writeInt(1)
            dest.writeString(pushTokenRegistrationStatus.name)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(pushToken)
        // A Long? cannot go through writeLong when it is null, so a 1 or 0 marker comes first and
        // the long is written only when it is present.
        if (pushRegistrationId != null) {
            dest.writeInt(1)
            dest.writeLong(pushRegistrationId)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(bcNumber)
        dest.writeString(outOfBandClientId)
        dest.writeInt(if (outOfBandPushEnabled) 1 else 0)
        // The three dismiss times are written as plain longs, so 0L, the default, survives
        // unchanged and cannot be told apart from "never set".
        dest.writeLong(gripBannerNotInstalledDismissTime)
        dest.writeLong(gripBannerInstalledDismissTime)
        dest.writeLong(gripLinkDismissTime)
        dest.writeInt(if (isPaymentAlertsOnBoardingShown) 1 else 0)
        dest.writeInt(if (isMobileConfirmationOnboardingShown) 1 else 0)
        dest.writeInt(if (isDailyLimitAwarenessShown) 1 else 0)
        dest.writeInt(if (isUbiSettingAwarenessShown) 1 else 0)
        dest.writeInt(if (isPrivacyHeaderDismissed) 1 else 0)
        dest.writeInt(if (isIdealQrFeedbackShown) 1 else 0)
        dest.writeInt(if (isOnboardingFingerprintShown) 1 else 0)
        dest.writeInt(if (isStopPaperStatementsAwarenessShown) 1 else 0)
        dest.writeInt(if (isChatExitDialogShown) 1 else 0)
        dest.writeString(ivrType)
        dest.writeString(investmentCallPrefix)
        dest.writeString(openDomainPrefix)
        dest.writeString(mcdPrefix)
        dest.writeString(manageWearablesPrefix)
        dest.writeString(stopPaperStatementsPrefix)
        dest.writeString(hashedBcNumber)
        // isMinor is the last field written and the last argument read, so the write and read
        // sequences must end together.
        dest.writeInt(if (isMinor) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserState> = UserStateCreator()
    }
}

/*
 * Holds the values gathered during registration in an immutable data class that Android components
 * pass between them as a Parcelable. The with-methods return copies with one field replaced, so
 * each step builds a new value instead of changing the old one. writeToParcel and createFromParcel
 * must keep the same field order, because a parcel carries no field names. Nullable enums, the
 * limits list and nfcResult are each written after an int flag, 1 for present and 0 for absent.
 */
package com.calrinor.nl.mobile.payments.modules.registration.data.domain

import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data.DeviceBindingIdnVIdentificationDocuments
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data.DeviceBindingIdnVInstructions
import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcResult
import com.calrinor.nl.mobile.payments.shared.models.CharArrayParcelSerializer
import com.lanlazo.nfc.science.api.models.MrzRecord
import util.password.SecureCharBuffer

data class RegistrationValue(
    val deviceType: DeviceType? = null,
    val accountNumber: Long = 0,
    val cardNumber: Int = 0,
    val passCode: SecureCharBuffer? = null,
    val rangeDailyLimits: List<Int>? = null,
    val indexChosenDailyLimit: Int = 0,
    val lastLogonDateTime: java.util.Date? = null,
    val bindingMethod: DeviceBindingIdnVIdentificationDocuments? = null,
    val instructions: DeviceBindingIdnVInstructions? = null,
    val enableBiometrics: Boolean = false,
    val documentMrz: MrzRecord? = null,
    val documentWithNfc: Boolean = false,
    val verifyDocumentId: String = "",
    val nfcResult: NfcResult? = null,
) : Parcelable {

    // Returns -1 when no limits are known or the chosen index is out of range.
    fun getChosenDailyLimit(): Int {
        // Example: limits [500, 1000, 2500] with index 1 gives 1000, while index 3 fails the size
        // check and gives -1.
        return if (rangeDailyLimits != null && rangeDailyLimits.size > indexChosenDailyLimit)
            rangeDailyLimits[indexChosenDailyLimit]
        else -1
    }

    fun withDeviceType(deviceType: DeviceType?): RegistrationValue {
        return copy(deviceType = deviceType)
    }

    fun withPassCode(passCode: SecureCharBuffer?): RegistrationValue {
        return copy(passCode = passCode)
    }

    fun withRangeDailyLimits(rangeDailyLimits: List<Int>?): RegistrationValue {
        return copy(rangeDailyLimits = rangeDailyLimits)
    }

    fun withIndexChosenDailyLimit(indexChosenDailyLimit: Int): RegistrationValue {
        return copy(indexChosenDailyLimit = indexChosenDailyLimit)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Enums are written by constant name and read back with valueOf, so renaming a constant
        // makes parcels written under the old name fail to read.
        if (deviceType != null) {
            parcel.writeInt(1)
            parcel.writeString(deviceType.name)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeLong(accountNumber)
        parcel.writeInt(cardNumber)

        // The pass code is written through CharArrayParcelSerializer's write extension, and
        // createFromParcel reads it back at the same position with
        // CharArrayParcelSerializer.create.
        with(CharArrayParcelSerializer) { passCode.write(parcel, flags) }

        // Layout is flag, then count, then each limit: [500, 1000] writes 1, 2, 500, 1000, and
        // null writes only 0.
        if (rangeDailyLimits != null) {
            parcel.writeInt(1)
            parcel.writeInt(rangeDailyLimits.size)

            for (limit in rangeDailyLimits) {
                parcel.writeInt(limit)
            }
        } else {
            parcel.writeInt(0)
        }

        parcel.writeInt(indexChosenDailyLimit)
        // writeSerializable handles a null Date itself, so this field needs no presence flag;
        // writeParcelable does the same for documentMrz.
        parcel.writeSerializable(lastLogonDateTime)

        if (bindingMethod != null) {
            parcel.writeInt(1)
            parcel.writeString(bindingMethod.name)
        } else {
            parcel.writeInt(0)
        }

        if (instructions != null) {
            parcel.writeInt(1)
            parcel.writeString(instructions.name)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeInt(if (enableBiometrics) 1 else 0)

        parcel.writeParcelable(documentMrz, flags)
        parcel.writeInt(if (documentWithNfc) 1 else 0)
        // verifyDocumentId is non-nullable, so the reader's !! on readString holds for parcels
        // written here.
        parcel.writeString(verifyDocumentId)

        // After its presence flag, nfcResult writes its own fields with flags 0, and
        // createFromParcel reads them back through NfcResult.CREATOR.
        nfcResult?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<RegistrationValue> {

        override fun createFromParcel(parcel: Parcel): RegistrationValue {
            // Reads follow the exact order of writeToParcel. Each flag is read before the value it
            // guards, so an absent field takes no further bytes.
            val deviceType =
                if (parcel.readInt() != 0) DeviceType.valueOf(parcel.readString()!!) else null
            val accountNumber = parcel.readLong()
            val cardNumber = parcel.readInt()

            val passCode = CharArrayParcelSerializer.create(parcel)

            val rangeDailyLimitsDefined = parcel.readInt()

            var rangeDailyLimits: List<Int>? = null

            if (rangeDailyLimitsDefined != 0) {
                // This count drives the loop below. A written count of 0 gives an empty list, not
                // null, so an empty list survives a round trip as empty.
                var size = parcel.readInt()

                rangeDailyLimits = ArrayList(size)

                while (size != 0) {
                    rangeDailyLimits.add(parcel.readInt())
                    size--
                }
            }

            val indexChosenDailyLimits = parcel.readInt()
            val lastLogonDateTime = parcel.readSerializable() as java.util.Date?

            val bindingMethod =
                if (parcel.readInt() != 0) DeviceBindingIdnVIdentificationDocuments.valueOf(
                    parcel.readString()!!
                ) else null
            val instructions =
                if (parcel.readInt() != 0) DeviceBindingIdnVInstructions.valueOf(parcel.readString()!!) else null

            val enableBiometrics = parcel.readInt() != 0

            // The class loader of RegistrationValue is used to find the MrzRecord class while
            // unparcelling.
            val documentMrz = parcel.readParcelable<MrzRecord>(RegistrationValue::class.java.classLoader)
            val documentWithNfc = parcel.readInt() != 0
            val verifyDocumentId = parcel.readString()!!
            val nfcResult =
                if (parcel.readInt() != 0) NfcResult.CREATOR.createFromParcel(parcel) else null

            return RegistrationValue(
                deviceType = deviceType,
                accountNumber = accountNumber,
                cardNumber = cardNumber,
                passCode = passCode,
                rangeDailyLimits = rangeDailyLimits,
                indexChosenDailyLimit = indexChosenDailyLimits,
                lastLogonDateTime = lastLogonDateTime,
                bindingMethod = bindingMethod,
                instructions = instructions,
                enableBiometrics = enableBiometrics,
                documentMrz = documentMrz,
                documentWithNfc = documentWithNfc,
                verifyDocumentId = verifyDocumentId,
                nfcResult = nfcResult,
            )
        }

        /**
         * Parcelable.Creator needs this to build typed arrays, and every entry starts as null.
         */
        override fun newArray(size: Int): Array<RegistrationValue?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a signing result as a Parcelable: a scope, the signing process id, and two sets of
 * resource ids, one for success and one for in-progress. Parceling is written by hand, so
 * writeToParcel and createFromParcel must use the same fields in the same order. Each nested
 * content is written inline and read back through its own CREATOR.
 */
package util.signing.result

import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.modules.settings.feature.signingresult.di.SigningResultScope

data class SigningResultInfo(
    val scope: SigningResultScope,
    val processSigningId: String,
    val successContent: SigningResultContent,
    val inProgressContent: SigningResultContent
) :
    Parcelable {

    data class SigningResultContent(
        val lottieResId: Int,
        val titleResId: Int,
        val bodyResId: Int,
        val notificationTitle: Int = -1,
        val notificationBody: Int = -1
    ) : Parcelable {

        /**
         * Writes five ints in constructor order; createFromParcel reads them back by position, so
         * changing the order on one side only would swap ids.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(lottieResId)
            parcel.writeInt(titleResId)
            parcel.writeInt(bodyResId)
            parcel.writeInt(notificationTitle)
            parcel.writeInt(notificationBody)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SigningResultContent> {
            override fun createFromParcel(parcel: Parcel): SigningResultContent {
                return SigningResultContent(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SigningResultContent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The scope enum is stored by name and restored with valueOf, so a renamed constant will
        // no longer match on read.
        parcel.writeString(scope.name)
        parcel.writeString(processSigningId)
        // Written inline with flags 0. The reader calls the content CREATOR twice, success first,
        // so this order must stay.
        successContent.writeToParcel(parcel, 0)
        inProgressContent.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SigningResultInfo> {
        override fun createFromParcel(parcel: Parcel): SigningResultInfo {
            return SigningResultInfo(
                SigningResultScope.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                SigningResultContent.CREATOR.createFromParcel(parcel),
                SigningResultContent.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SigningResultInfo?> {
            return arrayOfNulls(size)
        }
    }
}

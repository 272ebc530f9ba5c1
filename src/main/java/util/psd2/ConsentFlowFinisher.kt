package util.psd2

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.error.data.GenericErrorData
import com.eldevex.framework.error.exception.ServerDataException
import org.koin.core.KoinComponent
import util.deeplink.CompletionHolder
import util.logout.LogoutHandler

internal class ConsentFlowFinisher : LogoutHandler, KoinComponent, Parcelable {

    override fun logout(activity: Activity) {
        activity.finish()

        val completion: CompletionHolder =
            getContainer().scopeRegistry.rootScope.get(CompletionHolder::class, null, null)
        completion.onComplete?.invoke()
    }

    override fun handleError(activity: Activity?, code: Int) {
        // Do nothing
    }

    override fun createErrorInfo(activity: Activity?, exception: ServerDataException?): ErrorData {
        return GenericErrorData(activity, exception)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        // Do nothing
    }

    companion object CREATOR : Parcelable.Creator<ConsentFlowFinisher> {

        override fun createFromParcel(parcel: Parcel): ConsentFlowFinisher {
            return ConsentFlowFinisher()
        }

        override fun newArray(size: Int): Array<ConsentFlowFinisher?> {
            return arrayOfNulls(size)
        }
    }
}

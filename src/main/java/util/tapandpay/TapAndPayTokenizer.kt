/*
 * Wraps a TapAndPayClient for issuer card provisioning: callback-style queries for tokens and the
 * active wallet id, change-listener registration, and builders that turn app models into
 * push-tokenize and TokenInfo requests. Both queries share one completion rule: success passes the
 * result on, an ApiException with status 15002 passes null as a success, and other failures are
 * reported to Crashlytics before the error callback runs.
 */
package util.tapandpay

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tapandpay.TapAndPayClient
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import com.google.android.gms.tapandpay.issuer.d
import com.calrinor.nl.mobile.payments.modules.googlepay.data.request.TokenInfo
import com.google.android.gms.tapandpay.issuer.UserAddress
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import util.vm.EnrollmentModel
import util.vm.ManualProvisioningModel
import util.vm.PersonalDataModel
import util.manager.AccountStore

class TapAndPayTokenizer(
    private val client: TapAndPayClient,
    private val profilesListManager: AccountStore,
    private val firebaseCrashlytics: FirebaseCrashlytics
) {
    companion object

    /**
     * The Task is returned with the listener already attached, so callers can chain on it as well
     * as receive the callbacks.
     */
    fun listTokens(
        onSuccess: (List<d>?) -> Unit,
        onError: (Exception?) -> Unit
    ): Task<List<d>> {
        return client.listTokens().addOnCompleteListener(object : OnCompleteListener<List<d>> {
            override fun onComplete(task: Task<List<d>>) {
                if (task.isSuccessful) {
                    onSuccess(task.result)
                } else if (task.exception is ApiException &&
                    (task.exception as ApiException?)!!.statusCode == 15002
                ) {
                    onSuccess(null)
                } else {
                    // Reporting happens only when an exception exists, but onError is called
                    // either way, possibly with null.
                    task.exception?.let {
                        reportError(
                            it,
                            "Something went wrong with listing tokens"
                        )
                    }
                    onError(task.exception)
                }
            }
        })
    }

    /**
     * Follows the same three-way completion rule as listTokens, but returns nothing to chain on.
     */
    fun getActiveWalletId(onSuccess: (String?) -> Unit, onError: (Exception?) -> Unit) {
        client.activeWalletId.addOnCompleteListener(object : OnCompleteListener<String?> {
            override fun onComplete(task: Task<String?>) {
                if (task.isSuccessful) {
                    onSuccess(task.result)
                } else if (task.exception is ApiException &&
                    (task.exception as ApiException?)!!.statusCode == 15002
                ) {
                    onSuccess(null)
                } else {
                    task.exception?.let {
                        reportError(
                            it,
                            "Something went wrong with getting active Wallet id"
                        )
                    }
                    onError(task.exception)
                }
            }
        })
    }

    fun registerChangeListener(onChanged: () -> Unit) {
        client.registerDataChangedListener(ChangeListenerAdapter(onChanged))
    }

    fun buildPushRequest(enrollmentModel: EnrollmentModel): PushTokenizeRequest {
        // The digitization data string is encoded as UTF-8 bytes for the opaque payment card.
        // Network, provider, display name and last digits are copied straight from the enrollment
        // model.
        val builder = PushTokenizeRequest.Builder()
            .setOpaquePaymentCard(
                enrollmentModel.predigitizationToken.digitizationData.toByteArray(charset("UTF-8"))
            )
            .setNetwork(enrollmentModel.network)
            .setTokenServiceProvider(enrollmentModel.tokenProvider)
            .setDisplayName(enrollmentModel.displayName)
            .setLastDigits(enrollmentModel.predigitizationToken.lastDigitsOfPan)

        // The address is optional: without an address model, the request is built with no user
        // address.
        enrollmentModel.addressModel?.let {
            builder.setUserAddress(toUserAddress(it))
        }

        return builder.build()
    }

    /**
     * A null model yields null instead of an empty TokenInfo.
     */
    fun buildCardRequest(model: ManualProvisioningModel?): TokenInfo? {
        if (model != null) {
            return TokenInfo.Builder()
                .setTokenReferenceId(model.tokenReferenceId)
                .setDisplayName(model.displayName)
                .setCardNetwork(model.cardNetwork)
                .setTsp(model.tsp)
                .build()
        }

        return null
    }

    private fun toUserAddress(it: PersonalDataModel): UserAddress {
        val builder = UserAddress.newBuilder()
        it.minAddress?.let { builder.setAddress1(it) } ?: it.address?.let { builder.setAddress1(it) }
        // Each remaining field is set only when it is non-null, and is otherwise left unset.
        it.cityName?.let { builder.setLocality(it) }
        it.region?.let { builder.setAdministrativeArea(it) }
        it.countryCode?.let { builder.setCountryCode(it) }
        it.postalCode?.let { builder.setPostalCode(it) }
        it.phoneNumber?.let { builder.setPhoneNumber(it) }
        return builder.build()
    }

    private fun reportError(e: Exception, message: String) {
        firebaseCrashlytics.apply {
            // The selected account is read at report time, so the user id matches whichever
            // account is current when the failure arrives.
            setUserId(profilesListManager.getSelectedAccount().hashHex)
            log(message)
            // Known status codes add a readable tag to the log before the exception is recorded.
            // Other codes and non-API exceptions add nothing extra.
            when ((e as? ApiException)?.statusCode) {
                15004 ->
                    log("TAP_AND_PAY_INVALID_TOKEN_STATE")
                15005 ->
                    log("TAP_AND_PAY_ATTESTATION_ERROR")
                15009 ->
                    log("TAP_AND_PAY_UNAVAILABLE")
            }
            recordException(e)
        }
    }
}

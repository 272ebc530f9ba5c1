/*
 * A signing-flow step that sends a signing result to the ContractManager according to the card
 * authorize type: APPROVE passes it to handleResult, REVOKE to handleError. proceed and cancel do
 * nothing, so the step acts only on results. As a Parcelable it stores only the type's name, so it
 * can be carried in a Bundle or Intent and rebuilt from it.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.data.domain

import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardAuthorizeType
import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningResult
import util.signing2.SigningFlowStep
import util.contract.ContractManager
import org.koin.java.KoinJavaComponent
import util.extensions.doNothing

class CreditCardAuthorizeWrapper(private val type: CreditCardAuthorizeType) : Parcelable, SigningFlowStep {
    override fun proceed() {
        doNothing()
    }

    override fun cancel() {
        doNothing()
    }

    @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
    override fun onResult(result: SigningResult) {
        when (type) {
            CreditCardAuthorizeType.APPROVE -> {
                approve(result)
            }

            CreditCardAuthorizeType.REVOKE -> {
                revoke(result)
            }

        }

    }

    @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
    private fun approve(result: SigningResult) {
        // ContractManager is resolved from Koin on each call. No reference is held, so only the
        // type needs to be parcelled.
        KoinJavaComponent.get(ContractManager::class.java).handleResult(result)
    }

    @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
    private fun revoke(result: SigningResult) {
        KoinJavaComponent.get(ContractManager::class.java).handleError(result)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the constant name is written, so renaming an enum constant makes older parcels fail
        // in valueOf.
        parcel.writeString(type.name)
    }

    companion object CREATOR : Parcelable.Creator<CreditCardAuthorizeWrapper> {
        override fun createFromParcel(parcel: Parcel): CreditCardAuthorizeWrapper {
            // A missing string throws on !!, and an unknown name throws IllegalArgumentException
            // from valueOf.
            return CreditCardAuthorizeWrapper(CreditCardAuthorizeType.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<CreditCardAuthorizeWrapper?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Acts as a signing flow step for task list contracts. On any result it hands the contracts to a
 * device registry service as pending requests and then refreshes investments, with both services
 * looked up through Koin at call time. Proceed and cancel do nothing. The contract list is
 * parcelled as a count followed by each contract.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.data.domain

import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningResult
import com.eldevex.framework.error.exception.ServerDataException
import org.koin.java.KoinJavaComponent
import util.callback2.SignItemContractData
import util.extensions.doNothing
import util.investment3.InvestmentController
import util.network.DeviceRegistryService
import util.signing2.SigningFlowStep

/**
 * [SigningFlowStep] implementation for task list signing flow.
 */
class TaskListFlowAction(private val taskListContracts: ArrayList<SignItemContractData>) : Parcelable, SigningFlowStep {

    /**
     * After any signing result, the contracts are stored as pending requests and investments are
     * refreshed, in that order. A ServerDataException from either step propagates to the caller.
     */
    @Throws(ServerDataException::class)
    override fun onResult(signingResult: SigningResult) {
        // Services are fetched from Koin on each call, so no service reference is stored in or
        // parcelled with this object.
        KoinJavaComponent.get(DeviceRegistryService::class.java).setPendingRequests(taskListContracts)
        KoinJavaComponent.get(InvestmentController::class.java).refresh()
    }

    override fun proceed() {
        doNothing()
    }

    override fun cancel() {
        // Cancel flow action. Do nothing
        doNothing()
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaskListFlowAction) return false

        if (taskListContracts != other.taskListContracts) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash uses only the contract list, matching equals.
        return taskListContracts.hashCode()
    }

    override fun toString(): String {
        return "TaskListFlowAction(taskListContracts=$taskListContracts)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(taskListContracts.size)
        // The count is written first so that createFromParcel knows how many contracts to read. An
        // empty list writes just a zero.
        taskListContracts.forEach { parcel.writeParcelable(it, flags) }
    }

    companion object CREATOR : Parcelable.Creator<TaskListFlowAction> {
        override fun createFromParcel(parcel: Parcel): TaskListFlowAction {
            val size = parcel.readInt()
            val contracts = mutableListOf<SignItemContractData>()
            repeat(size) { contracts.add(parcel.readParcelable(TaskListFlowAction::class.java.classLoader)) }
            // The read list is copied into an ArrayList because the constructor requires that
            // type.
            return TaskListFlowAction(ArrayList(contracts))
        }

        override fun newArray(size: Int): Array<TaskListFlowAction?> {
            return arrayOfNulls(size)
        }
    }
}

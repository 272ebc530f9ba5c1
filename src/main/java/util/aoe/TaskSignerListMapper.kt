/*
 * Flattens a task's signers into one cosigner list, marking those who already signed as true and
 * the possible cosigners as false.
 */
package util.aoe

import com.calrinor.nl.mobile.payments.modules.signing.data.domain.CheckedCosigner
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import util.converter.Converter

class TaskSignerListMapper: Converter<TaskListObject?, List<CheckedCosigner>> {
    override fun convert(source: TaskListObject?): List<CheckedCosigner> {
        val signerList = ArrayList<CheckedCosigner>()
        // A null task or null signer lists give an empty or partial list, and signed signers
        // always come before possible cosigners.
        source?.let {
            it.signedSigners?.forEach { signer ->
                signerList.add(CheckedCosigner(signer.userName, true))
            } 
            it.possibleCosigners?.forEach { signer ->
                signerList.add(CheckedCosigner(signer.userName, false))
            }
        }
        return signerList
    }
    
}

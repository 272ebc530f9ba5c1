/*
 * Maps either the possible or the signed cosigners of a sign item into a CosignerObject list.
 * getCosigners first stores the item in a field, and the private mapper for the requested type
 * then reads that field.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get

import com.calrinor.nl.mobile.payments.modules.tasklist.data.dao.result.TaskListResult.SignItem
import com.calrinor.nl.mobile.payments.shared.models.CosignerObject

class TaskListGetCosignersUseCase {
    /**
     * Keeps the last non-null item across calls. A null argument returns null without clearing it,
     * and all calls on one instance share this field.
     */
    private var resultItem: SignItem? = null

    fun getCosigners(resultItem: SignItem?, type: CosignersType): List<CosignerObject>? {
        if (resultItem != null) {
            this.resultItem = resultItem
            return when (type) {
                CosignersType.SIGNED -> mapSignedCosigners()
                CosignersType.POSSIBLE -> mapPossibleCosigners()
            }
        }
        return null
    }

    private fun mapPossibleCosigners(): List<CosignerObject>? {
        return resultItem?.possibleCosigners?.map { cosigner ->
            CosignerObject().apply {
                userName = cosigner.user?.userName
                salutation = cosigner.user?.salutation
            }
        }
    }

    private fun mapSignedCosigners(): List<CosignerObject>? {
        return resultItem?.signedSigners?.map { signer ->
            CosignerObject().apply {
                // Signed cosigners get only userName, read through signedSigner.user. Possible
                // cosigners also get salutation.
                userName = signer.signedSigner?.user?.userName
            }
        }
    }


    enum class CosignersType {
        POSSIBLE, SIGNED
    }
}

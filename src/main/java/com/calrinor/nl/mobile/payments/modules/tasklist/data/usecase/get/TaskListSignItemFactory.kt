/*
 * Builds one TaskListObject from a server sign item, or returns null for a null item. Plain fields
 * are copied directly. Signing methods, documents, cosigners, category, details, signability and
 * the needsEdentifier flag are delegated to injected mappers and checkers. Assignments run in
 * order on the half-built object, so later steps read values set by earlier ones.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.modules.tasklist.data.dao.result.TaskListResult.SignItem
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import util.signing8.SignItemCategoryMapper
import util.tasks2.SignabilityChecker
import util.mapper2.TaskListDetailsMapper

class TaskListSignItemFactory(
    private val taskListGetCosignersUseCase: TaskListGetCosignersUseCase,
    private val taskListGetSigningMethodsUseCase: SigningMethodMapper,
    private val taskListGetDocumentsUseCase: DocumentsToReadMapper,
    private val signItemGroupNameTransformer: SignItemCategoryMapper,
    private val signItemGetStatusUseCase: SignabilityChecker,
    private val taskListGetEdentifierStatusUseCase: SigningEligibilityChecker
) {
    @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
    fun buildSignItem(signItem: SignItem?, contracts: List<Contract>, profile: UserProfile?): TaskListObject? = signItem?.let { parsed ->
        TaskListObject(profile).apply {
            itemId = parsed.itemId
            sourceId = parsed.sourceId
            signingMethods = taskListGetSigningMethodsUseCase.mapSigningMethods(parsed)
            documentsToRead = taskListGetDocumentsUseCase.mapDocuments(parsed)
            // On each of these two calls the cosigners use case stores parsed in its field, then
            // maps the requested kind.
            possibleCosigners = taskListGetCosignersUseCase.getCosigners(parsed, TaskListGetCosignersUseCase.CosignersType.POSSIBLE)
            signedSigners = taskListGetCosignersUseCase.getCosigners(parsed, TaskListGetCosignersUseCase.CosignersType.SIGNED)
            expirationDateTime = parsed.expirationDateTime
            indicationExpired = parsed.indicationExpired
            numberOfRequiredCosigners = parsed.numberOfRequiredCosigners
            type = parsed.type
            typeGroup = signItemGroupNameTransformer.convert(parsed.type)
            indicationDigitalSigningAllowed = parsed.indicationDigitalSigningAllowed
            internalReference = parsed.internalReference
            // A new TaskListDetailsMapper is created for every item, bound to the contracts passed
            // in.
            details = TaskListDetailsMapper(contracts).mapItem(parsed)
            // Here type is the object's own property, assigned above from parsed.type.
            isItemSignable = signItemGetStatusUseCase.isSignable(type)
            // Must stay after signingMethods is set, because SigningEligibilityChecker reads
            // signingMethods and profile from this object.
            needsEdentifier = taskListGetEdentifierStatusUseCase.isSigningAllowed(this)
        }
    }

}

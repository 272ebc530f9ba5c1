package com.calrinor.nl.mobile.payments.modules.tasklist.data.dao.result

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.eldevex.icelibs.validation.data.ValidatedObjectKt
import util.tasklist.base.TaskListDetails

/**
 * Task list result class
 */
data class TaskListResult(
        var signItemList: SignItemList? = null
) : BaseAbnServerResult() {

    /**
     * SignedSigner already signed the signItem task
     */
    data class SignedSigner(
            var signingTimestamp: Long = 0,
            var user: User? = null
    ) : ValidatedObjectKt()

    /**
     * SignedSigner wrapper
     */
    data class SignedSignerWrapper(
            var signedSigner: SignedSigner? = null
    ) : ValidatedObjectKt()

    /**
     * SignItem wrapper
     */
    data class SignItems(
            var signItem: SignItem? = null
    ) : ValidatedObjectKt()

    /**
     * User details
     */
    data class User(
            var userName: String? = null,
            var salutation: String? = null,
            var accountNumber: String? = null,
            var cardSequenceNumber: String? = null
    ) : ValidatedObjectKt()

    /**
     * Cosigner who can sign the same signItem
     */
    data class Cosigner(
            var user: User? = null

    ) : ValidatedObjectKt()

    /**
     * Document to read wrapper
     */
    data class DocumentsToRead(
            var documentToRead: DocumentToRead? = null
    ) : ValidatedObjectKt()

    /**
     * Task list signing method
     */
    data class TaskListSigningMethod(
            var deviceType: String? = null,
            var connectionType: String? = null,
            var accessTools: List<TaskListAccessTools>? = null
    ) : ValidatedObjectKt()

    /**
     * AccessTool wrapper
     */
    data class TaskListAccessTools(
            var accessTool: TaskListAccessTool? = null
    ) : ValidatedObjectKt()

    /**
     * Task list signItem
     */
    data class SignItem(
            val sourceId: String? = null,
            var itemId: String? = null,
            var type: String? = null,
            val indicationDigitalSigningAllowed: Boolean = false,
            val signingMethods: List<SigningMethods>? = null,
            val documentsToRead: List<DocumentsToRead>? = null,
            var expirationDateTime: Long = 0,
            val indicationExpired: Boolean = false,
            val indicationUserHasSigned: Boolean = false,
            val numberOfRequiredCosigners: Int = 0,
            val possibleCosigners: List<Cosigner>? = null,
            val signedSigners: List<SignedSignerWrapper>? = null,
            val detailsJSON: String? = null,
            var details: TaskListDetails? = null,
            val internalReference: String? = null
    ) : ValidatedObjectKt()

    /**
     * Document to read
     */
    data class DocumentToRead(
            var documentSource: String? = null,
            var dossierID: String? = null,
            var documentId: String? = null,
            var documentType: String? = null,
            var indicationMustRead: Boolean = false,
            var indicationHasBeenRead: Boolean = false
    ) : ValidatedObjectKt()

    /**
     * Signing method wrapper
     */
    data class SigningMethods(
            var signingMethod: TaskListSigningMethod? = null
    ) : ValidatedObjectKt()

    /**
     * Access tool class
     */
    data class TaskListAccessTool(
            var toolId: String? = null,
            var accountNumber: String? = null,
            var cardNumber: String? = null,
            var indicationDefault: Boolean = false
    ): ValidatedObjectKt()

    /**
     * List of signItem wrappers
     */
    data class SignItemList(
            var signItems: List<SignItems>? = null
    ) : ValidatedObjectKt()

}

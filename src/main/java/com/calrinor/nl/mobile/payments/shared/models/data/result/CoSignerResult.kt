package com.calrinor.nl.mobile.payments.shared.models.data.result

import com.eldevex.icelibs.validation.data.ValidatedObjectKt
/**
 * Model class which represents the co signer result.
 *
 * @property salutation the salutation of the co signer.
 * @property userName the user name of the co signer.
 */
data class CoSignerResult(var salutation: String? = null, var userName: String? = null) : ValidatedObjectKt()

package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data

import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.ValidationReasonCodeProvider

/**
 * Container object taking in details about a Data quality issue.
 *
 * @property validationReasonCode the erroneous reason code for error type
 */
data class DataQualityIssue(
    override val validationReasonCode: String
) : ValidationReasonCodeProvider

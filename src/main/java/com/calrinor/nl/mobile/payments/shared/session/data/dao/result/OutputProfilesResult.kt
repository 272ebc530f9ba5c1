package com.calrinor.nl.mobile.payments.shared.session.data.dao.result

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult

// Response type with business contacts
data class OutputProfilesResult(val outputSettingsForBusinessContacts: List<Any>) : BaseAbnServerResult()

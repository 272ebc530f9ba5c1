/*
 * Server result carrying business contacts, each with its bcNumber and a list of actions, where
 * every action has a name and a user action indicator string.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.dao.result

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult

/**
 * Server result holding the subject business contacts.
 */
data class SubjectBusinessContactsResult(
        val subjectBusinessContacts: List<SubjectBusinessContact>
) : BaseAbnServerResult() {
    data class SubjectBusinessContact(
            val actions: List<Action>,
            val bcNumber: Long
    ) {
        data class Action(
                val name: String,
                val userActionIndicator: String
        )
    }
}

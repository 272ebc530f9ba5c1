/*
 * Holds a user profile in a private field and exposes nothing else.
 */
package util.contractholder

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile

class ContractHolder(
    private val contract: UserProfile,
)

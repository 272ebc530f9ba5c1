/*
 * Holds the list of IVR entries shown as contact info.
 */
package util.moccamodel

import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrData

data class MoccaContactInfoUiModel(
        val ivrList: List<IvrData>
)

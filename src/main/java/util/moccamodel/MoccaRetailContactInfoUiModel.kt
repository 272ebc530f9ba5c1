/*
 * Holds retail and business IVR entries as two separate lists.
 */
package util.moccamodel

import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrData

data class MoccaRetailContactInfoUiModel(
        val retailIvrs: List<IvrData>,
        val businessIvrs: List<IvrData>
)

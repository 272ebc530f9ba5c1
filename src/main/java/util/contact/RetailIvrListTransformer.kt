/*
 * Splits IVR phones into retail and business lists by id prefix, retail first.
 */
package util.contact

import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrData
import util.converter.Converter

class RetailIvrListTransformer : Converter<List<IvrData.IvrPhone>, Pair<List<IvrData.IvrPhone>, List<IvrData.IvrPhone>>> {

    override fun convert(input: List<IvrData.IvrPhone>): Pair<List<IvrData.IvrPhone>, List<IvrData.IvrPhone>> {
        // Business IVRs are recognised by their id prefix
        val map = input.groupBy {
            it.id.startsWith(CC_CC_PREFIX)
        }
        // groupBy keeps input order, and an empty group has no key, so it becomes an empty list.
        val retail = map[false] ?: emptyList()
        val business = map[true] ?: emptyList()

        return retail to business
    }

    companion object {
        private const val CC_CC_PREFIX = "IVR_DEF_ZAK"
    }
}

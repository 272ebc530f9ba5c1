/*
 * Flattens IVR entries into phones. Entries of other types are dropped, and each list entry is
 * replaced, in place, by the recursively converted children of the menu fetched with its id.
 */
package util.contactmapper

import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrData
import util.converter.Converter
import util.ivr2.IvrDataSource

class IvrPhoneListTransformer(private val ivrManager: IvrDataSource) : Converter<List<IvrData>, List<IvrData.IvrPhone>> {

    override fun convert(input: List<IvrData>): List<IvrData.IvrPhone> {
        return input.filter { it is IvrData.IvrPhone || it is IvrData.IvrList }
                .flatMap { if (it is IvrData.IvrList) convert(ivrManager.getItemMenu(it.id).children) else listOf(it) }
                .map { it as IvrData.IvrPhone }
    }

}

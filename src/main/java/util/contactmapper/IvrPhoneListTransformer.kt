package util.contactmapper

import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrNode
import util.converter.Converter
import util.ivr2.IvrDataSource

/**
 * Flattens IVR menus into phone entries: [Phone A, List k -> [Phone B, Other]] gives [A, B].
 */
class IvrPhoneListTransformer(private val ivrManager: IvrDataSource) : Converter<List<IvrNode>, List<IvrNode.IvrPhone>> {

    override fun convert(input: List<IvrNode>): List<IvrNode.IvrPhone> {
        // Only phones and sub-lists pass, so the cast below always succeeds.
        return input.filter { it is IvrNode.IvrPhone || it is IvrNode.IvrList }
                .flatMap { if (it is IvrNode.IvrList) convert(ivrManager.getItemMenu(it.itemKey).list) else listOf(it) }
                .map { it as IvrNode.IvrPhone }
    }

}

package util.drcconverter

import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.api.data.DigitalRelevanceContentResult
import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent

class IdentifierConverter {
    /**
     * Dynamic content is deleted by its in-context id, so that id identifies it; other content
     * uses its content id. Null when the id is missing.
     */
    fun convert(
        metadata: DigitalRelevanceContentResult.Metadata?,
        position: DigitalRelevanceContent.Position,
        isDynamic: Boolean
    ): DigitalRelevanceContent.Identifier? =
        (if (isDynamic) metadata?.inContextId else metadata?.contentId)?.let { id ->
            DigitalRelevanceContent.Identifier(
                id = id,
                position = position,
                priority = if (metadata?.priority == true) DigitalRelevanceContent.Priority.HIGH else DigitalRelevanceContent.Priority.LOW
            )
        }
}

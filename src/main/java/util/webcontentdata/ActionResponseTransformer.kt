package util.webcontentdata

import com.calrinor.nl.mobile.payments.modules.relevantcontent.webcontent.data.result.ActionResponse
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.converter.Converter
import util.webcontent.ActionModel

class ActionResponseTransformer : Converter<ActionResponse?, ActionModel?> {
    override fun convert(input: ActionResponse?): ActionModel? {
        if (input == null || input.text == null || input.target.isNullOrEmpty()) {
            return null
        }

        val targetLink = this.extractTargetLink(input)
        return ActionModel(
            text = input.text,
            link = targetLink,
            isExternal = targetLink.startsWith(prefix = "http", ignoreCase = true)
        )
    }

    private fun extractTargetLink(input: ActionResponse): String {
        // If no target has the matching channel, convert throws ServerDataException instead of
        // returning null.
        return input.target?.firstOrNull { it.channel == "" }?.link ?: throw ServerDataException(
            IceException.IceExceptionType.GENERIC,
            "Cannot find target <App> in <$input>"
        )
    }
}

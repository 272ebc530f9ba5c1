/*
 * Turns one relevance result into a Popup or a Banner for a fixed position and dynamic flag. The
 * identifier, link, payload and image converters each handle one field. The provider builds one
 * transformer per position, sharing the same converters.
 */
package util.drcconverter

import android.net.Uri
import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.api.data.DigitalRelevanceContentResult
import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent
import util.relevanceapi.DigitalRelevanceResultValidator

internal class ContentTransformer(
    private val position: DigitalRelevanceContent.Position,
    private val isDynamic: Boolean,
    private val identifierConverter: IdentifierConverter,
    private val payloadConverter: PayloadConverter,
    private val imageConverter: ImageConverter,
    private val linkConverter: LinkConverter,
    private val resultValidator: DigitalRelevanceResultValidator
) {
    /**
     * Content with a call to action is a popup (cta as primary, link as secondary link); other
     * content is a banner. Null when the title, text or id is missing; an invalid result throws.
     */
    fun transform(result: DigitalRelevanceContentResult): DigitalRelevanceContent? {
        // Validation runs first, so an invalid result throws before any field is checked for null.
        resultValidator.validateResults(listOf(result))
        val title = result.title ?: return null
        val text = result.text ?: return null
        // Dynamic content takes its inContextId, other content its contentId; a missing id drops
        // the content.
        val identifier = identifierConverter.convert(result.metadata, position, isDynamic) ?: return null
        // A popup's image may stay null. A banner uses the icon instead of the image and falls
        // back to Image.Nothing.
        return if (result.cta != null) {
            DigitalRelevanceContent.Popup(
                id = identifier,
                title = title,
                text = text,
                primaryLink = linkConverter.convert(result.cta),
                secondaryLink = linkConverter.convert(result.link),
                image = convertImage(result.image),
                isDismissible = true
            )
        } else {
            // dynamicNotificationType becomes an empty string when the metadata or its type is
            // missing.
            DigitalRelevanceContent.Banner(
                id = identifier,
                title = title,
                text = text,
                link = linkConverter.convert(result.link),
                image = convertImage(result.icon) ?: DigitalRelevanceContent.Image.Nothing,
                isDynamic = isDynamic,
                dynamicNotificationType = result.metadata?.notificationType.orEmpty()
            )
        }
    }

    /**
     * Inline (data URI) images are decoded; other images are downloaded.
     */
    private fun convertImage(image: DigitalRelevanceContentResult.ImageSpec?): DigitalRelevanceContent.Image? =
        image?.src?.let { src ->
            if (Uri.parse(src).scheme == "data") payloadConverter.convert(src) else imageConverter.convert(src, position)
        }

    /**
     * Holds the shared converters so callers supply only the position and, when needed, the
     * dynamic flag.
     */
    class ContentTransformerProvider(
        private val identifierConverter: IdentifierConverter,
        private val payloadConverter: PayloadConverter,
        private val imageConverter: ImageConverter,
        private val linkConverter: LinkConverter,
        private val resultValidator: DigitalRelevanceResultValidator
    ) {
        /**
         * Content is not dynamic unless the caller says so.
         */
        fun provide(position: DigitalRelevanceContent.Position): ContentTransformer = provide(position, false)

        fun provide(position: DigitalRelevanceContent.Position, isDynamic: Boolean): ContentTransformer =
            ContentTransformer(position, isDynamic, identifierConverter, payloadConverter, imageConverter, linkConverter, resultValidator)
    }
}

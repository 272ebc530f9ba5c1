/*
 * Screen text as resource ids; title and label are required, the rest optional.
 */
package util.psd2

data class Content(
    val titleRes: Int,
    val subtitleRes: Int? = null,
    val labelRes: Int,
    val contentRes: Int? = null,
    val contentText: String? = null,
    val buttonTitleRes: Int? = null
)

package util.buildingfund2

import androidx.annotation.StringRes

/**
 * [MessageDescriptor] is a container for text.
 * It can either be a [FixedType] (String resource id) or [FreeFormat] (String literal)
 */
sealed class MessageDescriptor {

    data class FixedType(@StringRes val strId: Int) : MessageDescriptor()
    data class FreeFormat(val descriptionStr: String) : MessageDescriptor()
}

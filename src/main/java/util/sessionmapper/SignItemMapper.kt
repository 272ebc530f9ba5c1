/*
 * Turns a sign-item result into a one-element array pairing its source id with its sign-item id,
 * and rejects a null result.
 */
package util.sessionmapper

import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.SignItemResult
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.converter.Converter

class SignItemMapper : Converter<SignItemResult?, Array<SigningKeyValue>> {

    override fun convert(result: SignItemResult?): Array<SigningKeyValue> {
        if (result != null) {
            return arrayOf(
                SigningKeyValue(
                    result.sourceId,
                    result.signItemId
                )
            )
        }

        // A null result raises a CLIENT-type ServerDataException, so callers never get an empty
        // array.
        throw ServerDataException(IceException.IceExceptionType.CLIENT, "SignItemResult is null")
    }
}

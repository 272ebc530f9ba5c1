/*
 * Reads the token unique reference from a status result, or gives null if any link in the chain is
 * missing.
 */
package util.mapping3

import util.availablepans.TokenStatusResult
import util.converter.Converter

class TokenReferenceMapper : Converter<TokenStatusResult?, String?> {
    override fun convert(status: TokenStatusResult?): String? = status?.paymentToken?.tokenUniqueReference
}

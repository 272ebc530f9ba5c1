/*
 * Abstracts loading a remote bundle as a ResultMap, failing with ServerDataException.
 */
package util.faqremote

import com.eldevex.framework.error.exception.ServerDataException
import util.payload.ResultMap

interface CafBundleSource {

    @Throws(ServerDataException::class)
    fun fetchBundle(): ResultMap
}

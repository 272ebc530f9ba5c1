package util.messagecenterusecase

import com.eldevex.framework.error.exception.ServerDataException
import util.network.AppWebBridge

/**
 * Turns a link into its single sign-on URL; without one the link itself is opened.
 */
class BankMailUrlRedirector {
    fun redirect(url: String, appWebBridge: AppWebBridge): String =
        try {
            appWebBridge.translate(url)
        } catch (exception: ServerDataException) {
            null
        } ?: url
}

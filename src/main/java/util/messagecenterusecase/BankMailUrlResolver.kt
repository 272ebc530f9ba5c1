package util.messagecenterusecase

import android.net.Uri

/**
 * Keeps only absolute URLs: the mail is loaded without a base URL, so a relative link cannot be
 * resolved.
 */
class BankMailUrlResolver {
    fun execute(url: String): String? = Uri.parse(url.trim()).takeIf { it.isAbsolute }?.toString()
}

package util.messagecenterusecase

/**
 * Lets through every non-blank link.
 */
class BankMailRuleChecker {
    fun execute(url: String): String? = url.takeIf { it.isNotBlank() }
}

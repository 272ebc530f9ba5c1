package util.messagecenterusecase

/**
 * Runs a URL through its steps in order; a step that gives null stops the chain.
 */
class BankMailUrlTransformationChain(private vararg val steps: (String) -> String?) {
    fun execute(url: String): String? =
        steps.fold<(String) -> String?, String?>(url) { current, step -> current?.let(step) }
}

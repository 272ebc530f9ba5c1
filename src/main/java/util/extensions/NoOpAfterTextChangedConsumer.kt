/*
 * Text-after-change callback that ignores the string it receives.
 */
package util.extensions

internal object NoOpAfterTextChangedConsumer : (String) -> Unit {
    override fun invoke(s: String) {}
}

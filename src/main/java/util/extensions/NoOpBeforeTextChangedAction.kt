/*
 * Zero-argument callback that does nothing, the default before-text-change action.
 */
package util.extensions

internal object NoOpBeforeTextChangedAction : () -> Unit
{
    override fun invoke() = Unit
}

/*
 * Zero-argument callback that does nothing, the default on-text-change action.
 */
package util.extensions

internal object NoOpTextChangedAction : () -> Unit
{
    override fun invoke() = Unit
}

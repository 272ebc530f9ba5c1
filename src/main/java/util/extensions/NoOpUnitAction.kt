/*
 * Zero-argument callback that does nothing, the default end action for sequential animations.
 */
package util.extensions

internal object NoOpUnitAction : () -> Unit
{
    override fun invoke() = Unit
}

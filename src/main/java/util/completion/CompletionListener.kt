/*
 * Single callback with no arguments and no result, invoked through onComplete.
 */
package util.completion

public interface CompletionListener {
    public fun onComplete()
}

/*
 * Holds a nullable, replaceable callback that starts out null.
 */
package util.deeplink

class CompletionHolder {
    var onComplete: (() -> Unit)? = null
}

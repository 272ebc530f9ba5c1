/*
 * Alert types PushMessageManager shows without a hash check; the sequence is empty.
 */
package util.push

object PushTagHolder
{
    val emptyTags = sequenceOf<String>()
}

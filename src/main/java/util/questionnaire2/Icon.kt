/*
 * Where an answer's icon comes from: a local resource id, a remote URL, or none at all.
 */
package util.questionnaire2

sealed class Icon {
    data class Local(val resId: Int) : Icon()
    data class Remote(val url: String) : Icon()
    object None : Icon()
}

/*
 * Actions handled by ProfileListViewModel: a delete at a nullable index, or a re-emit of the list.
 */
package util.profile

sealed class ProfileListAction {
    data class OnDeleteProfileAtIndex(val index: Int?) : ProfileListAction()

    object DeleteAllAction : ProfileListAction()
}

/*
 * A closed set of stateless actions that ErrorCode.toErrorAction returns; a `when` that covers all
 * seven objects needs no else branch.
 */
package util.onboarding3

sealed class DomainErrorAction {
    object DismissError : DomainErrorAction()
    object ContactBranch : DomainErrorAction()
    object BlockingError : DomainErrorAction()
    object CallCustomerService : DomainErrorAction()
    object RedirectToUrl : DomainErrorAction()
    object ShowPhoneNumber : DomainErrorAction()
    object DefaultError : DomainErrorAction()
}

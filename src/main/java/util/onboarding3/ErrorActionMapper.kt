/*
 * Sorts each ErrorCode into one DomainErrorAction by checking its exact runtime class against
 * fixed lists in a set order. The result only picks the kind of action. The details come from the
 * other classes: ErrorMessageProvider gives the phone text, UrlProvider gives the redirect or
 * branch URL, and RemoteUrlResolver gives the rejection URLs. The lists are top-level private
 * values. To change how a code is handled, move its class to another list; to cover a new code,
 * add its class to a list.
 */
package util.onboarding3

import util.on.ErrorCode

/**
 * Matching compares the KClass exactly, so a subclass of a listed class does not match and falls
 * to DefaultError. The first list that holds the class wins. No class appears in two lists today,
 * but if one were added twice, its earlier branch would decide. Each check is a linear scan of a
 * short list.
 */
fun ErrorCode.toErrorAction(): DomainErrorAction = when {
    // ClientAmlRejected is dismissed here. The other two AML client codes, PrivateBanking and
    // Business, reach CallCustomerService further down.
    silentErrorTypes.contains(this::class) -> DomainErrorAction.DismissError
    // UrlProvider.getErrorUrl special-cases only 0072 and 0014, so these three codes get the
    // find-branch key from it.
    redirectErrorTypes.contains(this::class) -> DomainErrorAction.ContactBranch
    // The largest group. It also holds the IDV document codes and ClientNationalityMissing, so it
    // is not limited to Bpm message codes.
    blockingErrorTypes.contains(this::class) -> DomainErrorAction.BlockingError
    // Holds the only two codes for which RemoteUrlResolver.getUrl returns a URL
    // (ClientAmlPrivateBanking and ClientAmlBusiness). The other two codes in this group get null
    // from it.
    contactErrorTypes.contains(this::class) -> DomainErrorAction.CallCustomerService
    // In UrlProvider, 0072 and 0014 resolve to the youth-account redirect key, while 0032 and
    // mtk0067 fall to the find-branch key.
    callErrorTypes.contains(this::class) -> DomainErrorAction.RedirectToUrl
    // The text comes from ErrorMessageProvider: 3024 and 3025 give the appointment message, 0093
    // gives the general-service message, and 3023 falls through to the internet-banking message.
    dismissErrorTypes.contains(this::class) -> DomainErrorAction.ShowPhoneNumber
    // Unknown and UnknownIdv give the same action as the else branch, so any unlisted code behaves
    // exactly like them.
    phoneErrorTypes.contains(this::class) -> DomainErrorAction.DefaultError
    else -> DomainErrorAction.DefaultError
}

// Silent errors - dismiss/ignore
private val silentErrorTypes = listOf(
    ErrorCode.MessageErrorCode.MessageBpmcob3015::class,
    ErrorCode.MessageErrorCode.MessageBpmcob3017::class,
    ErrorCode.MessageErrorCode.MessageBpmcob3021::class,
    ErrorCode.MessageErrorCode.MessageBpmcob0029::class,
    ErrorCode.MessageErrorCode.MessageBpmcob0031::class,
    ErrorCode.MessageErrorCode.MessageBpmcob0033::class,
    ErrorCode.MessageErrorCode.MessageBpmcob3004::class,
    ErrorCode.MessageErrorCode.MessageBpmcob9999::class,
    ErrorCode.MessageErrorCode.MessageBpmcob3000::class,
    ErrorCode.ClientErrorCode.ClientAmlRejected::class,
)

// Errors that map to ContactBranch
private val redirectErrorTypes = listOf(
    ErrorCode.MessageErrorCode.MessageBpmcob3018::class,
    ErrorCode.MessageErrorCode.MessageBpmcob3019::class,
    ErrorCode.MessageErrorCode.MessageBpmcob3029::class,
)

// Blocking errors
private val blockingErrorTypes = listOf(
    ErrorCode.MessageErrorCode.MessageBpmmtk0015A::class,
    ErrorCode.MessageErrorCode.MessageBpmmtk0015B::class,
    ErrorCode.MessageErrorCode.MessageBpmmtk0015C::class,
    ErrorCode.MessageErrorCode.MessageBpmmtk0015D::class,
    ErrorCode.MessageErrorCode.MessageBpmcob0071A::class,
    ErrorCode.MessageErrorCode.MessageBpmcob0071B::class,
    ErrorCode.MessageErrorCode.MessageBpmcob0071C::class,
    ErrorCode.MessageErrorCode.MessageBpmcob0071D::class,
    ErrorCode.MessageErrorCode.MessageBpmmtk0011::class,
    ErrorCode.MessageErrorCode.MessageBpmmtk0032::class,
    ErrorCode.MessageErrorCode.MessageBpmmtk0033::class,
    ErrorCode.MessageErrorCode.MessageBpmmtk1001::class,
    ErrorCode.MessageErrorCode.MessageBpmmtk1002::class,
    ErrorCode.MessageErrorCode.MessageBpmmtk1004::class,
    ErrorCode.MessageErrorCode.MessageBpmmtk0016::class,
    ErrorCode.MessageErrorCode.MessageBpmmtk0066::class,
    ErrorCode.MessageErrorCode.MessageBpmmtk0055::class,
    ErrorCode.MessageErrorCode.MessageBpmcob0002::class,
    ErrorCode.MessageErrorCode.MessageBpmcob0095::class,
    ErrorCode.MessageErrorCode.MessageBpmmtk0017::class,
    ErrorCode.MessageErrorCode.MessageBpmmtk0018::class,
    ErrorCode.MessageErrorCode.MessageBpmmtk0028::class,
    ErrorCode.MessageErrorCode.MessageBpmmtk0006::class,
    ErrorCode.MessageErrorCode.MessageBpmcob0021::class,
    ErrorCode.MessageErrorCode.MessageBpmcob0027::class,
    ErrorCode.MessageErrorCode.MessageBpmmtk1006::class,
    ErrorCode.MessageErrorCode.MessageBpmmtk1007::class,
    ErrorCode.MessageErrorCode.MessageBpmmtk1008::class,
    ErrorCode.MessageErrorCode.MessageBpmmtk0009::class,
    ErrorCode.MessageErrorCode.MessageBpmcob3005::class,
    ErrorCode.MessageErrorCode.MessageBpmcob3008::class,
    ErrorCode.MessageErrorCode.MessageBpmcob3007::class,
    ErrorCode.MessageErrorCode.MessageBpmcob3006::class,
    ErrorCode.MessageErrorCode.MessageBpmcob3009::class,
    ErrorCode.MessageErrorCode.MessageBpmcob3010::class,
    ErrorCode.MessageErrorCode.MessageBpmcob3012::class,
    ErrorCode.MessageErrorCode.MessageBpmcob3013::class,
    ErrorCode.MessageErrorCode.MessageBpmcob3020::class,
    ErrorCode.MessageErrorCode.MessageBpmcob3022::class,
    ErrorCode.MessageErrorCode.MessageBpmmtk0023::class,
    ErrorCode.MessageErrorCode.MessageBpmmtk0026::class,
    ErrorCode.MessageErrorCode.MessageBpmcob0006::class,
    ErrorCode.MessageErrorCode.MessageBpmcob0016::class,
    ErrorCode.MessageErrorCode.MessageBpmcob0019::class,
    ErrorCode.MessageErrorCode.MessageBpmcob0038::class,
    ErrorCode.MessageErrorCode.MessageBpmmtk0051::class,
    ErrorCode.MessageErrorCode.IdvDocumentNotAccepted::class,
    ErrorCode.MessageErrorCode.IdvDocumentImageNotClear::class,
    ErrorCode.ClientErrorCode.ClientNationalityMissing::class,
)

// Errors that map to CallCustomerService
private val contactErrorTypes = listOf(
    ErrorCode.MessageErrorCode.MessageBpmcob0004::class,
    ErrorCode.MessageErrorCode.MessageBpmcob3002::class,
    ErrorCode.ClientErrorCode.ClientAmlPrivateBanking::class,
    ErrorCode.ClientErrorCode.ClientAmlBusiness::class,
)

// Errors that map to RedirectToUrl
private val callErrorTypes = listOf(
    ErrorCode.MessageErrorCode.MessageBpmcob0032::class,
    ErrorCode.MessageErrorCode.MessageBpmcob0072::class,
    ErrorCode.MessageErrorCode.MessageBpmcob0014::class,
    ErrorCode.MessageErrorCode.MessageBpmmtk0067::class,
)

// Errors that map to ShowPhoneNumber
private val dismissErrorTypes = listOf(
    ErrorCode.MessageErrorCode.MessageBpmcob3023::class,
    ErrorCode.MessageErrorCode.MessageBpmcob3024::class,
    ErrorCode.MessageErrorCode.MessageBpmcob3025::class,
    ErrorCode.MessageErrorCode.MessageBpmcob0093::class,
)

// Errors that map to DefaultError
private val phoneErrorTypes = listOf(
    ErrorCode.MessageErrorCode.Unknown::class,
    ErrorCode.MessageErrorCode.UnknownIdv::class,
)

package util.componentdetails.model

/**
 * A closed set of three guarantee cases, each a singleton object compared by identity.
 */
sealed class PublicGuaranteeType {
    object MunicipalGuarantee : PublicGuaranteeType()
    object NhgGuarantee : PublicGuaranteeType()
    object NoGuarantee : PublicGuaranteeType()
}

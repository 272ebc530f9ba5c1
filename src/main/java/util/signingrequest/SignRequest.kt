/*
 * Body of the sign call; SigningRepository always fills dataField with "signProcess".
 */
package util.signingrequest

class SignRequest(
    val dataField: String
)

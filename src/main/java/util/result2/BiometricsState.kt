/*
 * Steps of a biometrics prompt; Success carries the fingerprint title, the fingerprint body and
 * the consent button label.
 */
package util.result2

sealed class BiometricsState {
    object Start : BiometricsState()
    object Prompt : BiometricsState()
    data class Success(
        val biometricsFingerprintTitle: String,
        val biometricsFingerprintBody: String,
        val biometricsConsentButton: String
    ) : BiometricsState()
}

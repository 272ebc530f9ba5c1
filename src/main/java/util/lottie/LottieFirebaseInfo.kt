/*
 * Fields read from one Firestore animation document; each is null when absent.
 */
package util.lottie

import java.util.Date

data class LottieFirebaseInfo(
    val file: String?,
    val initialDate: Date?,
    val finalDate: Date?,
)

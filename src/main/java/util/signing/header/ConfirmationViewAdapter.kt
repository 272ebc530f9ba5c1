/*
 * Presents a nullable SigningScreenConfig as a ConfirmationViewModel, reading each property from
 * the config again on every access.
 */
package util.signing.header

import android.content.Intent
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningScreenConfig
import com.calrinor.nl.mobile.precious.confirmationview.ConfirmationViewModel

class ConfirmationViewAdapter(
    private val data: SigningScreenConfig?
) : ConfirmationViewModel {

    /**
     * With no config the animation falls back to 0, while the three text properties below fall
     * back to -1 and both intents to null.
     */
    override val animationRes: Int
        get() = data?.subtitleResId ?: 0

    override val textRes: Int
        get() = data?.buttonResId ?: -1

    override val secondaryTextRes: Int
        get() = data?.primaryIconResId ?: -1

    override val buttonTextRes: Int
        get() = data?.secondaryIconResId ?: -1

    override val primaryIntent: Intent?
        get() = data?.primaryIntent

    override val secondaryIntent: Intent?
        get() = data?.closeIntent

}

package util.nfcparams

import com.lanlazo.misnap.params.BaseParamMgr
import com.lanlazo.nfc.science.api.DocTypeMatcher
import org.json.JSONObject

/**
 * Reads NFC job settings from the JSON; bad or missing values fall back to defaults instead of
 * failing.
 */
class NfcParamMgr(jobSettings: JSONObject) : BaseParamMgr(jobSettings) {
    private val nfcReader = DocTypeMatcher(rawDocumentType)
    val soundAndVibration: Int
    companion object {
        private const val defaultImageQuality = 50
        private const val DEFAULT_SOUND_AND_VIBRATION = 2
    }
    init {
        // Falls back to the default when the setting is missing or outside 0..2.
        soundAndVibration = try {
            if (!jobSettings.has("NfcSoundAndVibration")) {
                DEFAULT_SOUND_AND_VIBRATION
            } else {
                // getInt also accepts numeric strings such as "1". Non-numeric values throw and
                // fall through to the catch below.
                with(jobSettings.getInt("NfcSoundAndVibration")) {
                    if (this >= 0 && this <= 2) {
                        this
                    } else {
                        DEFAULT_SOUND_AND_VIBRATION
                    }
                }
            }
        } catch (ex: Exception) {
            // If there's an issue getting the param from the JSON, just use the default setting
            DEFAULT_SOUND_AND_VIBRATION
        }
    }

    fun isChipReadable() = nfcReader.isEId()

    fun isChipVerified() = nfcReader.isEuDrivingLicence()

    /**
     * Passes the range 0..100 and the default of 50 to the base lookup.
     */
    override fun getImageQuality(): Int =
        getIntParameterValueInRange("MiSnapImageQuality", 0, 100, defaultImageQuality)
}

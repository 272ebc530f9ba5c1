package util.appcompat.state

import android.os.Parcelable
import com.calrinor.nl.mobile.payments.R
import kotlinx.android.parcel.Parcelize

sealed class StatusContent : Parcelable {
    /**
     * Drawable resource id; every non-accepted default takes it from R.drawable.
     */
    abstract val illustrationResId: Int
    /**
     * A String key rather than a resource id, so it cannot be handed straight to getString; each
     * non-accepted default follows the APPCOMP_..._TITLE_ANDROID pattern.
     */
    abstract val titleKey: String
    abstract val bodyKey: String
    /**
     * Despite the Key suffix, this and the three Int fields below hold R.string resource ids in
     * every non-accepted default, unlike the String keys.
     */
    abstract val primaryActionTextKey: Int
    abstract val primaryButtonContentDescriptionKey: Int
    abstract val secondaryActionTextKey: Int
    abstract val secondaryButtonContentDescriptionKey: Int
    /**
     * Also a String key; in each non-accepted default it shares its prefix with the matching title
     * and body keys, e.g. APPCOMP_REJECTED_CONTENT_ID_ANDROID beside
     * APPCOMP_REJECTED_TITLE_ANDROID.
     */
    abstract val tcmIdKey: String

    /**
     * Every field defaults to -1 or an empty string, so a caller that needs real content here must
     * pass each value. As a data class, two instances are equal only when all eight fields match.
     */
    @Parcelize
    data class Accepted(
        override val illustrationResId: Int = -1,
        override val titleKey: String = "",
        override val bodyKey: String = "",
        override val primaryActionTextKey: Int = -1,
        override val primaryButtonContentDescriptionKey: Int = -1,
        override val secondaryActionTextKey: Int = -1,
        override val secondaryButtonContentDescriptionKey: Int = -1,
        override val tcmIdKey: String = "",
    ) : StatusContent()

    /**
     * All three Deprecated leaves share the appcomp_deprecated primary and secondary button texts;
     * they differ in illustration, String keys and the primary button's content description.
     */
    sealed class Deprecated : StatusContent() {
        /**
         * The only Deprecated leaf that uses the app illustration and the Play Store content
         * description on the primary button.
         */
        @Parcelize
        data class DeprecatedApp(
            override val illustrationResId: Int = R.drawable.illustration_view_appdeprecated,
            override val titleKey: String = "APPCOMP_DEPRECATED_TITLE_ANDROID",
            override val bodyKey: String = "APPCOMP_DEPRECATED_BODY_ANDROID",
            override val tcmIdKey: String = "APPCOMP_DEPRECATED_CONTENT_ID_ANDROID",
            override val primaryActionTextKey: Int = com.calrinor.nl.mobile.payments.R.string.appcomp_deprecated_primbtn,
            override val primaryButtonContentDescriptionKey: Int = com.calrinor.nl.mobile.payments.R.string.core_dialog_leavingApp_playStore_acc,
            override val secondaryActionTextKey: Int = com.calrinor.nl.mobile.payments.R.string.appcomp_deprecated_secbtn,
            override val secondaryButtonContentDescriptionKey: Int = com.calrinor.nl.mobile.payments.R.string.core_dialog_leavingApp_browser_acc,
        ) : Deprecated()

        /**
         * Uses the device illustration and describes the primary button with the settings content
         * description instead of the Play Store one.
         */
        @Parcelize
        data class DeprecatedDevice(
            override val illustrationResId: Int = R.drawable.illustration_view_devicedeprecated,
            override val titleKey: String = "APPCOMP_DEVICE_DEPRECATED_TITLE_ANDROID",
            override val bodyKey: String = "APPCOMP_DEVICE_DEPRECATED_BODY_ANDROID",
            override val tcmIdKey: String = "APPCOMP_DEVICE_DEPRECATED_CONTENT_ID_ANDROID",
            override val primaryActionTextKey: Int = com.calrinor.nl.mobile.payments.R.string.appcomp_deprecated_primbtn,
            override val primaryButtonContentDescriptionKey: Int = com.calrinor.nl.mobile.payments.R.string.core_dialog_leavingApp_settings_acc,
            override val secondaryActionTextKey: Int = com.calrinor.nl.mobile.payments.R.string.appcomp_deprecated_secbtn,
            override val secondaryButtonContentDescriptionKey: Int = com.calrinor.nl.mobile.payments.R.string.core_dialog_leavingApp_browser_acc,
        ) : Deprecated()

        /**
         * Same illustration and Int resources as DeprecatedDevice; only the three String keys
         * differ, e.g. titleKey APPCOMP_DEVICE_AND_APP_DEPRECATED_TITLE_ANDROID against
         * APPCOMP_DEVICE_DEPRECATED_TITLE_ANDROID.
         */
        @Parcelize
        data class DeprecatedAppAndDevice(
            override val illustrationResId: Int = R.drawable.illustration_view_devicedeprecated,
            override val titleKey: String = "APPCOMP_DEVICE_AND_APP_DEPRECATED_TITLE_ANDROID",
            override val bodyKey: String = "APPCOMP_DEVICE_AND_APP_DEPRECATED_BODY_ANDROID",
            override val tcmIdKey: String = "APPCOMP_DEVICE_AND_APP_DEPRECATED_CONTENT_ID_ANDROID",
            override val primaryActionTextKey: Int = com.calrinor.nl.mobile.payments.R.string.appcomp_deprecated_primbtn,
            override val primaryButtonContentDescriptionKey: Int = com.calrinor.nl.mobile.payments.R.string.core_dialog_leavingApp_settings_acc,
            override val secondaryActionTextKey: Int = com.calrinor.nl.mobile.payments.R.string.appcomp_deprecated_secbtn,
            override val secondaryButtonContentDescriptionKey: Int = com.calrinor.nl.mobile.payments.R.string.core_dialog_leavingApp_browser_acc,
        ) : Deprecated()
    }

    /**
     * Mirrors Deprecated with the appcomp_rejected button texts; in every leaf of both groups the
     * secondary button uses the browser content description.
     */
    sealed class Rejected : StatusContent() {
        /**
         * The only Rejected leaf with the app illustration and the Play Store content description
         * on the primary button, matching DeprecatedApp's pattern.
         */
        @Parcelize
        data class RejectedApp(
            override val illustrationResId: Int = R.drawable.illustration_view_apprejected,
            override val titleKey: String = "APPCOMP_REJECTED_TITLE_ANDROID",
            override val bodyKey: String = "APPCOMP_REJECTED_BODY_ANDROID",
            override val tcmIdKey: String = "APPCOMP_REJECTED_CONTENT_ID_ANDROID",
            override val primaryActionTextKey: Int = com.calrinor.nl.mobile.payments.R.string.appcomp_rejected_primbtn,
            override val primaryButtonContentDescriptionKey: Int = com.calrinor.nl.mobile.payments.R.string.core_dialog_leavingApp_playStore_acc,
            override val secondaryActionTextKey: Int = com.calrinor.nl.mobile.payments.R.string.appcomp_rejected_secbtn,
            override val secondaryButtonContentDescriptionKey: Int = com.calrinor.nl.mobile.payments.R.string.core_dialog_leavingApp_browser_acc,
        ) : Rejected()

        /**
         * Device case: device-rejected illustration and the settings content description on the
         * primary button.
         */
        @Parcelize
        data class RejectedDevice(
            override val illustrationResId: Int = R.drawable.illustration_view_devicerejected,
            override val titleKey: String = "APPCOMP_DEVICE_REJECTED_TITLE_ANDROID",
            override val bodyKey: String = "APPCOMP_DEVICE_REJECTED_BODY_ANDROID",
            override val tcmIdKey: String = "APPCOMP_DEVICE_REJECTED_CONTENT_ID_ANDROID",
            override val primaryActionTextKey: Int = com.calrinor.nl.mobile.payments.R.string.appcomp_rejected_primbtn,
            override val primaryButtonContentDescriptionKey: Int = com.calrinor.nl.mobile.payments.R.string.core_dialog_leavingApp_settings_acc,
            override val secondaryActionTextKey: Int = com.calrinor.nl.mobile.payments.R.string.appcomp_rejected_secbtn,
            override val secondaryButtonContentDescriptionKey: Int = com.calrinor.nl.mobile.payments.R.string.core_dialog_leavingApp_browser_acc,
        ) : Rejected()

        /**
         * Identical to RejectedDevice except for its three String keys, so swapping one for the
         * other changes only the keyed text, not the illustration or buttons.
         */
        @Parcelize
        data class RejectedAppAndDevice(
            override val illustrationResId: Int = R.drawable.illustration_view_devicerejected,
            override val titleKey: String = "APPCOMP_DEVICE_AND_APP_REJECTED_TITLE_ANDROID",
            override val bodyKey: String = "APPCOMP_DEVICE_AND_APP_REJECTED_BODY_ANDROID",
            override val tcmIdKey: String = "APPCOMP_DEVICE_AND_APP_REJECTED_CONTENT_ID_ANDROID",
            override val primaryActionTextKey: Int = com.calrinor.nl.mobile.payments.R.string.appcomp_rejected_primbtn,
            override val primaryButtonContentDescriptionKey: Int = com.calrinor.nl.mobile.payments.R.string.core_dialog_leavingApp_settings_acc,
            override val secondaryActionTextKey: Int = com.calrinor.nl.mobile.payments.R.string.appcomp_rejected_secbtn,
            override val secondaryButtonContentDescriptionKey: Int = com.calrinor.nl.mobile.payments.R.string.core_dialog_leavingApp_browser_acc,
        ) : Rejected()
    }
}

/*
 * Converts between the stored UserState and the UserProfile domain object in both directions.
 * toProfile creates an empty UserProfile and assigns each of its fields from a UserState property,
 * while toProfileEntity builds a UserState by passing UserProfile fields to its constructor.
 * Property names differ on the two sides, so these two functions define how the fields pair up,
 * and both must be changed together whenever a field is added or moved.
 */
package util.profile.mapping

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import util.userstate.UserState

/**
 * Fields are paired one to one as written, for example counter becomes version and isMinor becomes
 * rememberMe; any UserProfile field not assigned here keeps whatever value UserProfile() gives it.
 */
fun UserState.toProfile() = UserProfile().apply {
    this.version = this@toProfile.counter
    this.name = this@toProfile.alias
    this.baseNumber = this@toProfile.accountNumber
    this.sequenceNumber = this@toProfile.cardNumber
    this.active = this@toProfile.isPrivateBanker
    this.userLevel = this@toProfile.userLevel
    this.keyAlias = this@toProfile.imageHash
    this.pushEnabled = this@toProfile.isGroupPaymentInstructionsDisabled
    this.locked = this@toProfile.isGroupPaymentHintDisabled
    this.blocked = this@toProfile.isPaymentInstructionDisabled
    this.language = this@toProfile.marketingLogoutKey
    this.retryCount = this@toProfile.marketingLogoutCount
    this.label = this@toProfile.marketingLogoutVersion
    this.phone = this@toProfile.deviceBindingToolId
    this.deviceId = this@toProfile.fingerprintToken
    this.fingerprintDisableReason = this@toProfile.fingerprintDisableReason
    this.signature = this@toProfile.newFingerprintToken
    this.pushTokenStatus = this@toProfile.pushTokenRegistrationStatus
    this.authToken = this@toProfile.pushToken
    this.expiresAt = this@toProfile.pushRegistrationId
    this.hashBase64 = this@toProfile.bcNumber
    this.sessionToken = this@toProfile.outOfBandClientId
    this.verified = this@toProfile.outOfBandPushEnabled
    this.createdTime = this@toProfile.gripBannerNotInstalledDismissTime
    this.modifiedTime = this@toProfile.gripBannerInstalledDismissTime
    this.expiryTime = this@toProfile.gripLinkDismissTime
    this.canLogin = this@toProfile.isPaymentAlertsOnBoardingShown
    this.canPay = this@toProfile.isMobileConfirmationOnboardingShown
    this.canTransfer = this@toProfile.isDailyLimitAwarenessShown
    this.canView = this@toProfile.isUbiSettingAwarenessShown
    this.canApprove = this@toProfile.isPrivacyHeaderDismissed
    this.canSign = this@toProfile.isIdealQrFeedbackShown
    this.canManage = this@toProfile.isOnboardingFingerprintShown
    this.canRequest = this@toProfile.isStopPaperStatementsAwarenessShown
    this.canDelete = this@toProfile.isChatExitDialogShown
    this.lastName = this@toProfile.ivrType
    this.firstName = this@toProfile.investmentCallPrefix
    this.email = this@toProfile.openDomainPrefix
    this.address = this@toProfile.mcdPrefix
    this.city = this@toProfile.manageWearablesPrefix
    this.postalCode = this@toProfile.stopPaperStatementsPrefix
    this.hashHex = this@toProfile.hashedBcNumber
    this.rememberMe = this@toProfile.isMinor
}
/**
 * Arguments are positional, listed in the same sequence that toProfile assigns them, so version
 * goes first and rememberMe last; a round trip restores each value only if UserState's constructor
 * declares its parameters in that same sequence.
 */
fun UserProfile.toProfileEntity() = UserState(
version,
name,
baseNumber,
sequenceNumber,
active,
userLevel,
keyAlias,
pushEnabled,
locked,
blocked,
language,
retryCount,
label,
phone,
deviceId,
fingerprintDisableReason,
signature,
pushTokenStatus,
authToken,
expiresAt,
hashBase64,
sessionToken,
verified,
createdTime,
modifiedTime,
expiryTime,
canLogin,
canPay,
canTransfer,
canView,
canApprove,
canSign,
canManage,
canRequest,
canDelete,
lastName,
firstName,
email,
address,
city,
postalCode,
hashHex,
rememberMe
    )

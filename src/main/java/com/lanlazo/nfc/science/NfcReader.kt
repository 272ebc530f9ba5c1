/*
 * Runs one identity-document chip read over NFC. startReading checks the MRZ credentials and turns
 * on reader mode. onTagDiscovered builds an access key for each IsoDep tag and starts a background
 * job. readNfcTag then unlocks the chip through ReadResult, reads the data groups, gathers
 * authentication data and builds an NfcResult. Progress, errors and the result go out through
 * three LiveData streams, each value posted on the main thread, while every step records UXP
 * events and optional data in the shared MibiData singleton, whose final content is embedded into
 * the returned photo.
 */
package com.lanlazo.nfc.science

import com.calrinor.nl.mobile.payments.R

import android.app.Activity
import android.content.Context
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlazo.misnap.mibidata.MibiData
import com.lanlazo.misnap.mibidata.MibiDataException
import com.lanlazo.misnap.params.BaseParamMgr
import util.bao.imaging.ImageUtils
import com.lanlazo.nfc.science.api.DocTypeMatcher
import com.lanlazo.nfc.science.api.FileId
import com.lanlazo.nfc.science.api.FileIdMapper
import com.lanlazo.nfc.science.api.models.AuthenticationData
import com.lanlazo.nfc.science.api.models.BaseDetails
import com.lanlazo.nfc.science.api.models.CardHolderOptionalDetails
import com.lanlazo.nfc.science.api.models.CardHolderPhoto
import com.lanlazo.nfc.science.api.models.CardHolderSignature
import com.lanlazo.nfc.science.api.models.CardSecurityDocumentObject
import com.lanlazo.nfc.science.api.models.DataReadStep
import com.lanlazo.nfc.science.api.models.EuDlHolderDetails
import com.lanlazo.nfc.science.api.models.Mrz1Line
import com.lanlazo.nfc.science.api.models.MrzData
import com.lanlazo.nfc.science.api.models.MrzRecord
import com.lanlazo.nfc.science.api.models.NfcResult
import com.lanlazo.nfc.science.api.models.VehicleCategory
import com.lanlazo.nfc.science.api.models.CardAdditionalDetails
import com.lanlazo.nfc.science.api.models.CardHolderAdditionalDetails
import com.lanlazo.nfc.science.api.models.TdDetails
import util.access.MrzAccessKey
import util.bas.ReadState
import util.bas.ReadStep
import util.lds.removeFillerChars
import util.nfcparams.NfcParamMgr
import util.passport.MrzValidator
import util.passport.NfcUtils
import util.passport.DateUtils2.toIsoDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.jmrtd.AccessKeySpec
import org.jmrtd.BACKey
import org.json.JSONObject

/**
 * cardOperation issues every chip command; this class only orders those calls and turns their
 * results into events. params go to NfcParamMgr and are also recorded in MibiData during init.
 */
class NfcReader(
    context: Context,
    private val cardOperation: ReadResult,
    params: JSONObject
) {

    /**
     * Builds its own default ReadResult for callers that don't supply one.
     */
    constructor(
        context: Context,
        params: JSONObject
    ) : this(
        context,
        ReadResult(),
        params
    )

    /**
     * Only the application context is kept. The activity is passed to startReading and stopReading
     * on each call instead.
     */
    private val appContext: Context = context.applicationContext

    private val nfcParams = NfcParamMgr(params)
    /**
     * Resolved once from the raw document type. Both cardOperation.initialize and every file-name
     * lookup through FileIdMapper use this same matcher.
     */
    private val documentSpec: DocTypeMatcher = DocTypeMatcher(nfcParams.rawDocumentType)
    private val isoDepTechName = "android.nfc.tech.IsoDep"
    /**
     * Applied as the IsoDep transceive timeout, in milliseconds, for each discovered tag.
     */
    private val timeoutMillis = 3000
    private var imageUtils = ImageUtils()

    /**
     * The most recently launched read. A new tag cancels and joins it before touching
     * cardOperation, and stopReading cancels it.
     */
    private var readJob: Job? = null
    /**
     * File names recorded during the current read. They are filled on the IO job and copied into
     * the NfcResult, so later clears don't change results already dispatched.
     */
    private val readFiles = ArrayList<String>()

    /**
     * Set by startReading before reader mode is enabled. onTagDiscovered reads it to build the
     * access key, and buildCardData and addOptionalDocumentData read it for EU driving licences.
     */
    private lateinit var mrz: MrzRecord

    /**
     * A blank or null document type makes the constructor throw before any MibiData state is
     * touched.
     */
    init {
        if (nfcParams.rawDocumentType.isNullOrBlank()) {
            throw IllegalArgumentException("Missing Document Type")
        }
        // Changed values and MibiData are cleared first, so each new reader starts a fresh
        // metadata session; the version, document and parameter values below are then written into
        // that clean state.
        BaseParamMgr.resetChangedValues()
        MibiData.getInstance().resetMibi()
        MibiData.getInstance()
            .setMiSnapVersion(context.getString(R.string.misnap_version))
            .setAutocapture("1")
            .setDocument(nfcParams.rawDocumentType)
            .setSDKVersion(context.getString(R.string.sdk_version))
            .addParameters(params)
    }

    /**
     * Progress stream: Ready on detection, Reading and Stepping around each read step, Done after
     * unlock, and Initial after authentication.
     */
    private val mutableNfcEvents = MutableLiveData <ReadState>()
    val nfcEvents: LiveData<ReadState> get() = mutableNfcEvents

    /**
     * Receives exactly one NfcResult per fully successful read; every failure path returns before
     * reaching dispatchCompletedEvent.
     */
    private val mutableCardDataEvents = MutableLiveData<NfcResult>()
    val cardDataEvents: LiveData<NfcResult> get() = mutableCardDataEvents

    /**
     * Failure stream. Which ReadStep gets posted depends on the failing stage, such as Cancelled
     * for bad credentials, Idle for connection problems, ReadFailed for a data group, or Paused
     * for authentication.
     */
    private val mutableErrorEvents = MutableLiveData<ReadStep>()
    val errorEvents: LiveData<ReadStep> get() = mutableErrorEvents

     /**
      * Must be called before any tag can be read, because it sets mrz and enables reader mode.
      * Validation failures return early, so reader mode stays off and mrz stays unset.
      */
     fun startReading(activity: Activity, mrzData: MrzRecord) {

        addUxpEvent("START")

        when (mrzData) {
            is MrzData -> {
                // Two-field MRZ data needs valid document number and country fields, and also
                // requires the document to be a passport or chip-readable. Any failing check is
                // reported as invalid credentials.
                if (MrzValidator.hasBlankField(mrzData.documentNumber, mrzData.dateOfBirth, mrzData.dateOfExpiry, mrzData.country) ||
                    MrzValidator.isDocumentNumberLengthInvalid(mrzData.documentNumber) ||
                    MrzValidator.isDocumentNumberCharsInvalid(mrzData.documentNumber) ||
                    MrzValidator.isIssuingCountryLengthInvalid(mrzData.country) ||
                    MrzValidator.isIssuingCountryCharsInvalid(mrzData.country) ||
                    (!nfcParams.isPassport() && !nfcParams.isChipReadable()))
                {
                    dispatchErrorEvents(ReadStep.Active.Cancelled)
                    addUxpEvent("UNLOCK_ERROR", "InvalidCredentials")
                    return
                }
            }

            is Mrz1Line -> {
                // Single-line MRZ input is checked as one string and additionally requires the
                // chip-verified setting.
                if (MrzValidator.hasBlankField(mrzData.mrzString) ||
                    MrzValidator.isMrzLengthInvalid(mrzData.mrzString) ||
                    MrzValidator.isDocumentNumberCharsInvalid(mrzData.mrzString) ||
                    !nfcParams.isChipVerified())
                {
                    dispatchErrorEvents(ReadStep.Active.Cancelled)
                    addUxpEvent("UNLOCK_ERROR", "InvalidCredentials")
                    return
                }
            }
        }

        // Stored before the adapter checks, so even a device without NFC keeps the latest
        // credentials.
        mrz = mrzData
        when {
            // A missing adapter is checked before disabled NFC. It reports Finished and records no
            // UXP event, unlike the disabled-NFC case.
            !NfcUtils.hasNfcAdapter(appContext) -> {
                dispatchErrorEvents(ReadStep.Terminal.Finished)
            }
            !NfcUtils.isNfcEnabled(appContext) -> {
                dispatchErrorEvents(ReadStep.Terminal.Failed)
                addUxpEvent("ERROR", "NfcNotEnabled");
            }
            else -> {
                // Platform sounds stay enabled only for sound and vibration mode 1
                val flags: Int = if (nfcParams.soundAndVibration == 1) {
                    NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B
                } else {
                    NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS
                }
                // Reader mode polls only NFC-A and NFC-B, and routes every discovered tag to
                // onTagDiscovered. When no adapter is returned, the safe call skips enabling
                // silently.
                NfcUtils.getNfcAdapter(appContext)?.enableReaderMode(
                    activity,
                    TagDiscoveryCallback(::onTagDiscovered),
                    flags,
                    null
                )
            }
        }
    }

    /**
     * The CANCEL event is recorded only when a job was still active. Reader mode is disabled
     * either way. Coroutine cancellation is cooperative, so the job stops at its next suspension
     * point or cancellation check.
     */
    fun stopReading(activity: Activity) {
        if (readJob?.isActive == true) {
            readJob?.cancel()
            addUxpEvent("CANCEL")
        }
        NfcUtils.getNfcAdapter(appContext)?.disableReaderMode(activity)
    }

    /**
     * Runs on the IO job launched by onTagDiscovered. Each early return leaves one error event and
     * one UXP event, and no result.
     */
    suspend fun readNfcTag() {
        coroutineScope {
            // When the card service can't be opened, nothing else runs: there is no unlock
            // attempt, and readFiles is not cleared.
            if (!cardOperation.openCardService()) {
                dispatchErrorEvents(ReadStep.Active.Idle)
                addUxpEvent("ERROR", "ConnectionError")
                return@coroutineScope
            }

            // Statuses not listed here fall through to reading, without a Done event or an UNLOCK
            // UXP event.
            when (readCardStatus()) {
                ReadResult.ReadStatus.SUCCESS -> {
                    dispatchNfcEvent(ReadState.Done)
                    addUxpEvent("UNLOCK")
                }
                ReadResult.ReadStatus.ACCESS_DENIED -> {
                    val errorEvent = ReadStep.Active.Cancelled
                    dispatchErrorEvents(errorEvent)
                    addUxpEvent("UNLOCK_ERROR", "InvalidCredentials")
                    return@coroutineScope
                }
                ReadResult.ReadStatus.CONNECTION_LOST -> {
                    val errorEvent = ReadStep.Active.Idle
                    dispatchErrorEvents(errorEvent)
                    addUxpEvent("UNLOCK_ERROR", "ConnectionLost")
                    return@coroutineScope
                }
                ReadResult.ReadStatus.FAILED -> {
                    val errorEvent = ReadStep.Active.Idle
                    dispatchErrorEvents(errorEvent)
                    addUxpEvent("UNLOCK_ERROR", "Other")
                    return@coroutineScope
                }
                else -> { }
            }

            // Cleared per read so the result only names files read from this tag. Each NfcResult
            // receives its own copy of the list.
            readFiles.clear()

            val readStep = DataReadStep.CARD_HOLDER_DETAILS
            dispatchNfcEvent(ReadState.Reading(readStep))

            // The tag list decides which optional groups are attempted. A null list stops the read
            // under the holder-details step.
            val fileIds = cardOperation.readTagList()
            if (fileIds == null) {
                dispatchErrorEvents(ReadStep.Active.ReadFailed(readStep))
                addUxpEvent("ERROR", "COMError")
                return@coroutineScope
            }

            // Basic info is read first, but a null result is only handled after the optional
            // groups. Their UXP events and read-file entries are therefore recorded even when DG1
            // later fails.
            val baseDetails = cardOperation.readHolderBasicInfo()

            // Each optional group is read only when its number is listed; this method reports 107
            // as DG11. A listed group that returns null gets an error event and is left out of
            // readFiles, yet the read continues.
            val holderAdditionalDetails = if (fileIds.contains(107)) {
                cardOperation.readHolderAdditionalInfo()
            } else {
                null
            }
            if (fileIds.contains(107)) {
                if (holderAdditionalDetails == null) {
                    addUxpEvent("ERROR", "DG11Error")
                } else {
                    addUxpEvent("READ", "DG11")
                    addReadFile(FileId.HOLDER_ADDITIONAL_INFO)
                }
            }

            val cardAdditionalDetails = if (fileIds.contains(108)) {
                cardOperation.readCardAdditionalInfo()
            } else {
                null
            }
            if (fileIds.contains(108)) {
                if (cardAdditionalDetails == null) {
                    addUxpEvent("ERROR", "DG12Error")
                } else {
                    addUxpEvent("READ", "DG12")
                    addReadFile(FileId.CARD_ADDITIONAL_INFO)
                }
            }

            val optionalDetails = if (fileIds.contains(109)) {
                cardOperation.readHolderOptionalInfo()
            } else {
                null
            }
            if (fileIds.contains(109)) {
                if (optionalDetails == null) {
                    addUxpEvent("ERROR", "DG13Error")
                } else {
                    addUxpEvent("READ", "DG13")
                    addReadFile(FileId.HOLDER_OPTIONAL_INFO)
                }
            }

            val holderSignature = if (fileIds.contains(103)) {
                cardOperation.readHolderSignature(nfcParams.imageQuality)
            } else {
                null
            }
            if (fileIds.contains(103)) {
                if (holderSignature == null) {
                    addUxpEvent("ERROR", "DG7Error")
                } else {
                    addUxpEvent("READ", "DG7")
                    addReadFile(FileId.HOLDER_SIGNATURE)
                }
            }

            // Basic info is mandatory. A null value fails the holder-details step after the
            // optional reads have already run.
            if (baseDetails == null) {
                dispatchErrorEvents(ReadStep.Active.ReadFailed(readStep))
                addUxpEvent("ERROR", "DG1Error")
                return@coroutineScope
            }

            dispatchNfcEvent(ReadState.Stepping(readStep))
            addUxpEvent("READ", "DG1")
            addReadFile(FileId.HOLDER_BASIC_INFO)

            // The photo is mandatory too, so a null photo ends the read with ReadFailed for the
            // photo step.
            val photoStep = DataReadStep.CARD_HOLDER_PHOTO
            dispatchNfcEvent(ReadState.Reading(photoStep))

            val cardHolderPhoto = cardOperation.readHolderPhoto(
                nfcParams.imageQuality,
                nfcParams.imageDimensionMax
            )

            if (cardHolderPhoto == null) {
                dispatchErrorEvents(ReadStep.Active.ReadFailed(photoStep))
                addUxpEvent("ERROR", "DG2Error")
                return@coroutineScope
            }

            dispatchNfcEvent(ReadState.Stepping(photoStep))
            addUxpEvent("READ", "DG2")
            addReadFile(FileId.HOLDER_BIO_IMAGE)

            // The value of the basic details is forced non-null here; this assumes a non-null
            // BaseDetails always carries its hex value. Each optional group passes a null hex when
            // it was skipped or failed.
            val authenticationData = readCardAuthData(
                baseDetails.value!!,
                cardHolderPhoto.hexString,
                holderSignature?.hexString,
                holderAdditionalDetails?.hexString,
                cardAdditionalDetails?.hexString,
                optionalDetails?.hexString,
                fileIds
            )

            // A null result covers both a missing security object and any exception thrown inside
            // readCardAuthData.
            if (authenticationData == null) {
                dispatchErrorEvents(ReadStep.Active.Paused)
                addUxpEvent("ERROR", "AuthenticationError")
                return@coroutineScope
            }

            // The SUCCESS event, together with the changed parameters, is recorded before
            // addOptionalDocumentData. Both therefore end up in the metadata that injectMibiData
            // embeds into the photo.
            dispatchNfcEvent(ReadState.Initial)
            addUxpEvent("AUTHENTICATION")
            MibiData.getInstance()
                .addChangedParameters(BaseParamMgr.getChangedValues())
                .addUXPEvent("SUCCESS")

            addOptionalDocumentData(baseDetails, cardAdditionalDetails)
            val mibi = MibiData.getInstance()
            Log.d("Mibi Data", mibi.mibiData)
            // When embedding fails, the chip photo is returned unchanged. Either way, hexString
            // stays the chip's original bytes, which also matches the hex used in
            // authenticationData.
            val resultPhoto = injectMibiData(cardHolderPhoto.photo)?.let { modifiedPhoto ->
                CardHolderPhoto(modifiedPhoto, cardHolderPhoto.hexString)
            } ?: cardHolderPhoto

            dispatchCompletedEvent(
                buildCardData(
                    baseDetails,
                    resultPhoto,
                    holderSignature,
                    holderAdditionalDetails,
                    cardAdditionalDetails,
                    optionalDetails,
                    authenticationData
                )
            )
        }
    }

    /**
     * Reads the security object, then the active-auth and additional-security groups. It attempts
     * active authentication and maps each available hex string to its file name. Every exception
     * is caught and turned into null.
     */
    private fun readCardAuthData(
        cardHolderDetailsHexString: String?,
        cardHolderPhotoHexString: String?,
        cardHolderSignatureHexString: String?,
        cardHolderAdditionalDetailsHexString: String?,
        cardAdditionalDetailsHexString: String?,
        cardHolderOptionalDetailsHexString: String?,
        fileIds: IntArray
    ): AuthenticationData? {
        return try {
            // A null security object returns null at once, before DG15 or DG14 is read.
            val cardSecurityDocument: CardSecurityDocumentObject = cardOperation.readCardSecurityData() ?: return null
            // Both security groups are requested whether or not the tag list names them. The
            // events and readFiles entries follow the tag list, but the hex values feed the map in
            // either case.
            val activeAuthDetails = cardOperation.readActiveAuthInfo()
            if (fileIds.contains(111)) {
                if (activeAuthDetails == null) {
                    addUxpEvent("ERROR", "DG15Error")
                } else {
                    addUxpEvent("READ", "DG15")
                    addReadFile(FileId.CARD_ACTIVE_AUTH_INFO)
                }
            }
            val additionalSecurityDetails = cardOperation.readCardAdditionalSecurityInfo()
            if (fileIds.contains(110)) {
                if (additionalSecurityDetails == null) {
                    addUxpEvent("ERROR", "DG14Error")
                } else {
                    addUxpEvent("READ", "DG14")
                    addReadFile(FileId.CARD_ADDITIONAL_SECURITY_INFO)
                }
            }

            // Active authentication runs only when active-auth details exist. It uses their public
            // key with the hash and signature algorithms taken from the security object.
            val activeAuthInfo = activeAuthDetails?.let {
                cardOperation.activeAuthenticate(
                    it.publicKey,
                    cardSecurityDocument.hashAlgorithm,
                    cardSecurityDocument.signatureAlgorithm
                )
            }

            val cardDataMap = buildCardDataMap(
                cardHolderDetailsHexString,
                cardHolderPhotoHexString,
                cardHolderSignatureHexString,
                activeAuthDetails?.hexString,
                additionalSecurityDetails?.hexString,
                cardHolderAdditionalDetailsHexString,
                cardAdditionalDetailsHexString,
                cardHolderOptionalDetailsHexString
            )
            AuthenticationData(cardSecurityDocument.hexString, cardDataMap, activeAuthInfo)
        } catch (e: Exception) {
            Log.e("NfcReader", "Unable to get card authentication data", e)
            null
        }
    }


    /**
     * Picks the result layout by the concrete details type. For EuDlHolderDetails it assumes mrz
     * holds a Mrz1Line, because the cast throws ClassCastException otherwise. Any other type
     * throws IllegalArgumentException.
     */
    private fun buildCardData(
        baseDetails: BaseDetails,
        cardHolderPhoto: CardHolderPhoto,
        cardHolderSignature: CardHolderSignature?,
        cardHolderAdditionalDetails: CardHolderAdditionalDetails?,
        cardAdditionalDetails: CardAdditionalDetails?,
        cardHolderOptionalDetails: CardHolderOptionalDetails?,
        authenticationData: AuthenticationData
    ): NfcResult {
        // Licence dates are parsed as ddMMyyyy, and the document code is the first two characters
        // of the one-line MRZ.
        return when (baseDetails) {
            is EuDlHolderDetails -> NfcResult(
                documentNumber = baseDetails.documentNumber,
                documentCode = (mrz as Mrz1Line).extractMrzPrefix(),
                mrz = (mrz as Mrz1Line).mrzString,
                firstName = baseDetails.firstName.removeFillerChars(),
                lastName = baseDetails.lastName.removeFillerChars(),
                gender = baseDetails.gender,
                issuingCountry = baseDetails.issuingCountry,
                nationality = baseDetails.nationality,
                dateOfBirth = toIsoDate(baseDetails.dateOfBirth, "ddMMyyyy"),
                dateOfExpiry = toIsoDate(baseDetails.dateOfExpiry, "ddMMyyyy"),
                dateOfIssue = toIsoDate(baseDetails.dateOfIssue, "ddMMyyyy"),
                placeOfBirth = baseDetails.placeOfBirth,
                issuingAuthority = baseDetails.issuingAuthority,
                permanentPlaceOfResidence = baseDetails.permanentPlaceOfResidence,
                vehicleCategories = baseDetails.vehicleCategories.map { vehicleCategory ->
                    VehicleCategory(
                        categoryCode = vehicleCategory.categoryCode,
                        dateOfIssue = toIsoDate(vehicleCategory.dateOfIssue, "ddMMyyyy"),
                        dateOfExpiry = toIsoDate(vehicleCategory.dateOfExpiry, "ddMMyyyy"),
                        code = vehicleCategory.code,
                        sign = vehicleCategory.sign,
                        value = vehicleCategory.value
                    )
                },
                personalNumber = cardHolderOptionalDetails?.personalNumber,
                photo = cardHolderPhoto.photo,
                authenticationData = authenticationData,
                dataGroupsRead = ArrayList(readFiles)
            )

            is TdDetails -> {
                // The personal number from the basic details wins. The additional details are used
                // only when the basic one is null.
                val personalNumber = baseDetails.personalNumber ?: cardHolderAdditionalDetails?.personalNumber
                // The full name of the additional details holds the surname and the given names separated by "<<"
                val nameParts = cardHolderAdditionalDetails?.fullName?.split("<<")
                // Example: "SMITH<<JOHN<PAUL" splits into SMITH and JOHN<PAUL before filler
                // removal. A name without "<<" yields a single part, so the given name falls back
                // to baseDetails.firstName.
                val surname = nameParts?.get(0) ?: baseDetails.lastName
                val givenName = nameParts?.getOrNull(1) ?: baseDetails.firstName
                NfcResult(
                    documentNumber = baseDetails.documentNumber,
                    documentCode = baseDetails.documentCode,
                    mrz = baseDetails.mrz,
                    firstName = givenName.removeFillerChars(),
                    lastName = surname.removeFillerChars(),
                    gender = baseDetails.gender,
                    issuingCountry = baseDetails.issuingCountry,
                    nationality = baseDetails.nationality,
                    dateOfBirth = toIsoDate(baseDetails.dateOfBirth, "yyMMdd", true),
                    dateOfExpiry = toIsoDate(baseDetails.dateOfExpiry, "yyMMdd"),
                    dateOfIssue = toIsoDate(cardAdditionalDetails?.dateOfIssue, "yyyyMMdd"),
                    placeOfBirth = cardHolderAdditionalDetails?.placeOfBirth,
                    issuingAuthority = cardAdditionalDetails?.issuingAuthority,
                    otherNames = cardHolderAdditionalDetails?.otherNames,
                    address = cardHolderAdditionalDetails?.permanentAddress,
                    telephone = cardHolderAdditionalDetails?.telephone,
                    personalNumber = personalNumber,
                    profession = cardHolderAdditionalDetails?.profession,
                    title = cardHolderAdditionalDetails?.title,
                    otherTravelDocumentNumbers = cardHolderAdditionalDetails?.otherValidTDNumbers,
                    personalSummary = cardHolderAdditionalDetails?.personalSummary,
                    otherPersons = cardAdditionalDetails?.namesOfOtherPersons,
                    photo = cardHolderPhoto.photo,
                    authenticationData = authenticationData,
                    dataGroupsRead = ArrayList(readFiles)
                )
            }
            else -> throw IllegalArgumentException("Unknown document details")
        }
    }

    /**
     * Builds the file-name-to-hex map that goes into AuthenticationData.
     */
    private fun buildCardDataMap(
        cardHolderDetailsHexString: String?,
        cardHolderPhotoHexString: String?,
        cardHolderSignatureHexString: String?,
        cardActiveAuthenticationDetailsHexString: String?,
        cardAdditionalSecurityDetailsHexString: String?,
        cardHolderAdditionalDetailsHexString: String?,
        cardAdditionalDetailsHexString: String?,
        cardHolderOptionalDetailsHexString: String?
    ): Map<String, String> {
        val dataMap = HashMap<String, String>()
        // A pair is kept only when both the hex and the file name for this document type exist. If
        // two ids map to the same name, the later pair in this list overwrites the earlier one.
        listOf(
            cardHolderDetailsHexString to FileIdMapper.lookup.getFileName(documentSpec, FileId.HOLDER_BASIC_INFO),
            cardHolderPhotoHexString to FileIdMapper.lookup.getFileName(documentSpec, FileId.HOLDER_BIO_IMAGE),
            cardHolderSignatureHexString to FileIdMapper.lookup.getFileName(documentSpec, FileId.HOLDER_SIGNATURE),
            cardActiveAuthenticationDetailsHexString to FileIdMapper.lookup.getFileName(documentSpec, FileId.CARD_ACTIVE_AUTH_INFO),
            cardAdditionalSecurityDetailsHexString to FileIdMapper.lookup.getFileName(documentSpec, FileId.CARD_ADDITIONAL_SECURITY_INFO),
            cardHolderAdditionalDetailsHexString to FileIdMapper.lookup.getFileName(documentSpec, FileId.HOLDER_ADDITIONAL_INFO),
            cardAdditionalDetailsHexString to FileIdMapper.lookup.getFileName(documentSpec, FileId.CARD_ADDITIONAL_INFO),
            cardHolderOptionalDetailsHexString to FileIdMapper.lookup.getFileName(documentSpec, FileId.HOLDER_OPTIONAL_INFO),
        ).forEach { pair -> if (pair.first != null && pair.second != null) { dataMap[pair.second!!] = pair.first!! } }
        // Returns a read-only copy of the working HashMap.
        return dataMap.toMap()
    }

    /**
     * Called by reader mode for every discovered tag. Tags without IsoDep are ignored without any
     * event.
     */
    internal fun onTagDiscovered(tag: Tag) {
        val techList = tag.techList

        if (techList.contains(isoDepTechName)) {
            if (nfcParams.soundAndVibration == 2) {
                vibrateDevice()
            }
            dispatchNfcEvent(ReadState.Ready)
            addUxpEvent("DETECT")
            val isoDep = IsoDep.get(tag)
            // Set before the job starts, so every command on this tag uses the 3000 ms timeout.
            isoDep.timeout = timeoutMillis
            val accessKeySpec: AccessKeySpec

            // The local copy of mrz allows a smart cast to each MrzRecord subtype.
            when (val mrz = mrz) {
                is MrzData -> {
                    // The document number is padded with '<' to nine characters, so "AB123"
                    // becomes "AB123<<<<". Longer numbers are passed unchanged.
                    accessKeySpec = BACKey(
                        mrz.documentNumber.padEnd(9, '<'),
                        mrz.dateOfBirth,
                        mrz.dateOfExpiry
                    )
                }
                is Mrz1Line -> {
                    accessKeySpec = MrzAccessKey(mrz = mrz.mrzString)
                }
                else -> {
                    dispatchErrorEvents(ReadStep.Active.Cancelled)
                    addUxpEvent("UNLOCK_ERROR", "InvalidCredentials")
                    return
                }
            }

            // The new job waits for the previous read to finish cancelling before it initializes
            // cardOperation. This keeps two tags from driving the shared card operation at the
            // same time.
            val previousJob = readJob
            readJob = MainScope().launch(Dispatchers.IO) {
                previousJob?.cancelAndJoin()
                cardOperation.initialize(
                    isoDep,
                    accessKeySpec,
                    documentSpec
                )
                readNfcTag()
            }
        }
    }

    /**
     * LiveData.setValue must run on the main thread, so each update is launched on
     * Dispatchers.Main rather than set from the IO job.
     */
    private fun dispatchCompletedEvent(cardData: NfcResult?) {
        MainScope().launch(Dispatchers.Main) {
            mutableCardDataEvents.value = cardData
        }
    }

    private fun dispatchErrorEvents(errorState: ReadStep) {
        MainScope().launch(Dispatchers.Main) {
            mutableErrorEvents.value = errorState
        }
    }

    private fun dispatchNfcEvent(nfcState: ReadState) {
        MainScope().launch(Dispatchers.Main) {
            mutableNfcEvents.value = nfcState
        }
    }

    /**
     * PACE is always attempted first. If the applet can't be selected, the result is FAILED. Any
     * PACE status other than FAILED is returned as is. Only after PACE fails does BAC run, and if
     * BAC also doesn't succeed, the result comes from verifyChipTags.
     */
    private fun readCardStatus(): ReadResult.ReadStatus {
        val paceStatus = cardOperation.performPace()
        // The warning is recorded only when the card reports PACE support and PACE did not
        // succeed; the read still continues to the fallbacks below.
        if (cardOperation.hasPaceSupport() && paceStatus != ReadResult.ReadStatus.SUCCESS) {
            addUxpEvent("WARNING", "PaceSupportedButFailed")
        }
        if (!cardOperation.selectApplet(paceStatus == ReadResult.ReadStatus.SUCCESS)) {
            return ReadResult.ReadStatus.FAILED
        }

        if (ReadResult.ReadStatus.FAILED != paceStatus) {
            return paceStatus
        }

        val bacStatus = cardOperation.performBac()
        if (ReadResult.ReadStatus.SUCCESS == bacStatus) {
            return bacStatus
        }

        return cardOperation.verifyChipTags()
    }

    /**
     * Triggered only for sound and vibration mode 2. It vibrates for 300 ms, using VibrationEffect
     * on API 26 and above and the older call below that. Devices without a vibrator skip it.
     */
    private fun vibrateDevice() {
        val vibrationService = appContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (vibrationService.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrationService.vibrate(
                    VibrationEffect.createOneShot(
                        300,
                        VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            } else {
                @Suppress("DEPRECATION") vibrationService.vibrate(300)
            }
        }
    }

    /**
     * Adds issue date, issuing country, nationality and document code to MibiData. For TdDetails
     * the issue date is added only when DG12 details exist, and any other details type adds
     * nothing.
     */
    private fun addOptionalDocumentData(
        baseDetails: BaseDetails,
        cardAdditionalDetails: CardAdditionalDetails?
    ) {
        val mibi = MibiData.getInstance()
        val documentCode: String?
        if (baseDetails is EuDlHolderDetails) {
            mibi.addOptionalData("IssueDate", toIsoDate(baseDetails.dateOfIssue, "ddMMyyyy"))
            mibi.addOptionalData("IssuingCountry", baseDetails.issuingCountry)
            mibi.addOptionalData("Nationality", baseDetails.nationality)
            documentCode = (mrz as Mrz1Line).extractMrzPrefix()
        } else if (baseDetails is TdDetails) {
            if (cardAdditionalDetails != null) {
                mibi.addOptionalData(
                    "IssueDate",
                    toIsoDate(cardAdditionalDetails.dateOfIssue, "yyyyMMdd")
                )
            }
            mibi.addOptionalData("IssuingCountry", baseDetails.issuingCountry)
            mibi.addOptionalData("Nationality", baseDetails.nationality)
            documentCode = baseDetails.documentCode
        } else {
            return
        }
        mibi.addOptionalData("DocumentCode", documentCode)
    }

    /**
     * Only MibiDataException is caught and turned into null, so the caller keeps the unmodified
     * photo.
     */
    private fun injectMibiData(photo: ByteArray): ByteArray? {
        return try {
            val mibiData = MibiData.getInstance().mibiData
            imageUtils.embedMetadata(photo, mibiData)
        } catch (e: MibiDataException) {
            Log.e("NfcReader", "Failed to inject MiBi Data", e)
            null
        }
    }

    /**
     * The null check chooses between the single-argument and two-argument addUXPEvent calls.
     */
    private fun addUxpEvent(uxpEvent: String, uxpValue: String? = null) {
        if (uxpValue == null) {
            MibiData.getInstance().addUXPEvent(uxpEvent)
        } else {
            MibiData.getInstance().addUXPEvent(uxpEvent, uxpValue)
        }
    }

    /**
     * A file whose id has no name for this document type is not recorded in readFiles.
     */
    private fun addReadFile(fileIdentifier: FileId) {
        FileIdMapper.lookup.getFileName(documentSpec, fileIdentifier)?.let { readFiles.add(it) }
    }

    /**
     * Returns the first two characters of the MRZ string, and throws if it is shorter than two.
     */
    private fun Mrz1Line.extractMrzPrefix(): String {
        return this.mrzString.substring(0, 2)
    }
}

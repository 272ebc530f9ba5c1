/*
 * Runs a read session against an NFC identity chip over IsoDep. initialize picks a card service
 * for the document type, openCardService opens it, performPace or performBac handles access
 * control, and the read methods then fetch and parse single chip files. The lateinit fields set in
 * initialize are shared by every other method, so initialize must run first. Each file number
 * comes from FileIdMapper for the current docType, and the file's stream goes to a matching
 * DocumentReaderFactory reader. File reads return null on any exception, while access-control
 * steps return a ReadStatus chosen by classifyFailure.
 */
package com.lanlazo.nfc.science

import android.nfc.tech.IsoDep
import android.util.Log

import com.lanlazo.nfc.science.api.DocTypeMatcher
import com.lanlazo.nfc.science.api.FileId
import com.lanlazo.nfc.science.api.FileIdMapper
import com.lanlazo.nfc.science.api.models.ActiveAuthInfo
import com.lanlazo.nfc.science.api.models.BaseDetails
import com.lanlazo.nfc.science.api.models.CardActiveAuthenticationDetails
import com.lanlazo.nfc.science.api.models.CardAdditionalDetails
import com.lanlazo.nfc.science.api.models.CardAdditionalSecurityDetails
import com.lanlazo.nfc.science.api.models.CardHolderAdditionalDetails
import com.lanlazo.nfc.science.api.models.CardHolderOptionalDetails
import com.lanlazo.nfc.science.api.models.CardHolderPhoto
import com.lanlazo.nfc.science.api.models.CardHolderSignature
import com.lanlazo.nfc.science.api.models.CardSecurityDocumentObject

import java.security.PublicKey
import java.security.SecureRandom

import net.sf.scuba.smartcards.CardService
import net.sf.scuba.smartcards.CardServiceException

import org.jmrtd.AbstractMRTDCardService
import org.jmrtd.AccessDeniedException
import org.jmrtd.AccessKeySpec
import org.jmrtd.BACKey
import org.jmrtd.PACEKeySpec
import org.jmrtd.PassportService
import org.jmrtd.Util
import org.jmrtd.lds.PACEInfo

import util.access.AccessCardService
import util.access.MrzAccessKey
import util.lds.toHexString

class ReadResult {
    private val TAG = "NfcCardOperation"
    /**
     * classifyFailure compares a CardServiceException's status word against this value to detect
     * an access-control refusal.
     */
    private val accessDeniedStatusWord = 0x6982

    lateinit var nfcFileUtils: DocumentReaderFactory
    lateinit var cardService: AbstractMRTDCardService
    private lateinit var docType: DocTypeMatcher
    private lateinit var accessKey: AccessKeySpec

    /**
     * Outcome of the access-control steps and the tag check. The read methods signal failure with
     * null instead.
     */
    enum class ReadStatus {
        FAILED, ACCESS_DENIED, CONNECTION_LOST, SUCCESS
    }

    /**
     * EU driving licences get an AccessCardService and all other documents a PassportService. Both
     * are built with the same arguments around one IsoDep-backed CardService. The service is not
     * opened here, and every call replaces the factory.
     */
    fun initialize(isoDep: IsoDep, accessKeySpec: AccessKeySpec, docType: DocTypeMatcher) {
        val cardService = CardService.getInstance(isoDep)
        accessKey = accessKeySpec
        this.cardService = if (docType.isEuDrivingLicence()) {
            AccessCardService(cardService, 65536, 224, false, true)
        } else {
            PassportService(cardService, 65536, 224, false, true)
        }
        this.docType = docType
        nfcFileUtils = DocumentReaderFactory()
    }

    /**
     * Returns false instead of throwing, so the caller can stop before any file is read. The cause
     * is only logged.
     */
    fun openCardService(): Boolean {
        try {
            cardService.open()
        } catch (t: Exception) {
            Log.e(TAG, "Unable to open CardService", t)
            return false
        }
        return true
    }

    fun performPace(): ReadStatus {
        // When the PACE security-info file cannot be opened, this returns FAILED without
        // contacting the chip further.
        if (!hasPaceSupport()) return ReadStatus.FAILED

        // This conversion runs outside the try, so an unsupported key type throws out of
        // performPace instead of becoming a ReadStatus.
        val inputKey = toPaceKeySpec(accessKey)
        return try {
            val inputStream = FileIdMapper.lookup.getFileNumber(docType, FileId.CARD_SECURITY_INFO_PACE)
            val securityInfoPace = nfcFileUtils.createCardAccessFile(cardService.getInputStream(inputStream))
            // Only the first PACEInfo listed is used. If none is listed, first() throws, and the
            // catch hands that to classifyFailure like any card error.
            val paceInfo = securityInfoPace.securityInfos
                    .filterIsInstance(PACEInfo::class.java)
                    .first()

            cardService.doPACE(inputKey,
                    paceInfo.objectIdentifier,
                    PACEInfo.toParameterSpec(paceInfo.parameterId), paceInfo.parameterId)

            ReadStatus.SUCCESS
        } catch (e: Exception) {
            Log.d(TAG, "PACE not supported for this document")
            classifyFailure(e)
        }
    }

    /**
     * MRZ keys are hashed with SHA-1 into a key seed and wrapped with key reference 1. BAC keys
     * use JMRTD's own MRZ conversion. Any other key type throws.
     */
    private fun toPaceKeySpec(key: AccessKeySpec): PACEKeySpec {
        return when (key) {
            is MrzAccessKey -> {
                val mrzInformation = key.mrz
                val mrz = mrzInformation
                        .substring(1, mrzInformation.length - 1) // drop first and last character

                val keyData = Util.computeKeySeed(mrz, "SHA-1", false)
                PACEKeySpec(keyData, 1.toByte())
            }
            is BACKey -> {
                PACEKeySpec.createMRZKey(key)
            }
            else -> throw IllegalArgumentException("Unexpected accessKey type")
        }
    }

    /**
     * Runs BAC with the key stored by initialize. Any exception becomes a ReadStatus through
     * classifyFailure.
     */
    fun performBac(): ReadStatus = try {
        cardService.doBAC(accessKey)
        ReadStatus.SUCCESS
    } catch (t: Exception) {
        Log.d(TAG, "BAC failed")
        classifyFailure(t)
    }

    /**
     * useBuffer is forwarded unchanged. On failure the error is logged and the result is false.
     */
    fun selectApplet(useBuffer: Boolean): Boolean {
        return try {
            cardService.sendSelectApplet(useBuffer)
            true
        } catch (t: Exception) {
            Log.e(TAG, "Could not select applet", t)
            false
        }
    }

    /**
     * toModel takes width before dpi, the reverse of this method's parameter order.
     */
    fun readHolderPhoto(dpi: Int, width: Int): CardHolderPhoto? {
        return try {
            nfcFileUtils.createDocTypeReader(cardService.getInputStream(FileIdMapper.lookup.getFileNumber(docType, FileId.HOLDER_BIO_IMAGE)))
                    .toModel(width, dpi)
        } catch (t: Exception) {
            Log.e(TAG, "Unable to read HolderPhotoFile", t)
            null
        }
    }

    /**
     * Reads the same tag-list file as readTagList but discards the tags. The read only probes
     * access, and classifyFailure maps an access error to ACCESS_DENIED.
     */
    fun verifyChipTags(): ReadStatus {
        return try {
            nfcFileUtils.createStreamReader(docType, cardService.getInputStream(FileIdMapper.lookup.getFileNumber(docType, FileId.CARD_TAG_LIST)))
                    .tagList
            ReadStatus.SUCCESS
        } catch (e: Exception) {
            Log.d(TAG, "Chip is locked")
            classifyFailure(e)
        }
    }

    /**
     * Maps access-control failures to [ReadStatus.ACCESS_DENIED]: an [AccessDeniedException], or a
     * [CardServiceException] with SW 6982. Lost connections map to [ReadStatus.CONNECTION_LOST],
     * anything else to [ReadStatus.FAILED].
     */
    private fun classifyFailure(t: Exception): ReadStatus {
        // The checks run in this order, so an access-denied error is reported as ACCESS_DENIED
        // even when the service would also call it a lost connection.
        if (t is AccessDeniedException) return ReadStatus.ACCESS_DENIED
        if (t is CardServiceException && t.sw == accessDeniedStatusWord) return ReadStatus.ACCESS_DENIED
        if (cardService.isConnectionLost(t)) return ReadStatus.CONNECTION_LOST
        return ReadStatus.FAILED
    }

    /**
     * As with every read method here, null covers both a missing file and a parse or transport
     * error.
     */
    fun readHolderSignature(dpi: Int): CardHolderSignature? {
        return try {
            nfcFileUtils.createDocTypeStreamReader(docType, cardService.getInputStream(FileIdMapper.lookup.getFileNumber(docType, FileId.HOLDER_SIGNATURE)))
                    .toModel(dpi)
        } catch (t: Exception) {
            Log.e(TAG, "Unable to read HolderSignatureFile", t)
            null
        }
    }

    fun readCardSecurityData(): CardSecurityDocumentObject? {
        return try {
            nfcFileUtils.createBufferedReader(cardService.getInputStream(FileIdMapper.lookup.getFileNumber(docType, FileId.CARD_SECURITY_DATA_OBJECT)))
                    .toModel()
        } catch (t: Exception) {
            Log.e(TAG, "Unable to read CardSecurityDataObjectFile", t)
            null
        }
    }

    /**
     * Unlike verifyChipTags, this returns the tags and does not classify the error. Any failure
     * gives null.
     */
    fun readTagList(): IntArray? {
        return try {
            nfcFileUtils.createStreamReader(docType, cardService.getInputStream(FileIdMapper.lookup.getFileNumber(docType, FileId.CARD_TAG_LIST)))
                    .tagList
        } catch (t: Exception) {
            Log.e(TAG, "Unable to get tag list", t)
            null
        }
    }

    /**
     * The reader is chosen per docType, so the same FileId can be parsed differently for each
     * document type.
     */
    fun readHolderBasicInfo(): BaseDetails? {
        return try {
            nfcFileUtils.createBasicReader(docType, cardService.getInputStream(FileIdMapper.lookup.getFileNumber(docType, FileId.HOLDER_BASIC_INFO)))
                    .toModel()
        } catch (t: Exception) {
            Log.e(TAG, "Unable to read HolderDetailsFile", t)
            null
        }
    }

    fun readHolderAdditionalInfo(): CardHolderAdditionalDetails? {
        return try {
            nfcFileUtils.createExtendedReader(docType, cardService.getInputStream(FileIdMapper.lookup.getFileNumber(docType, FileId.HOLDER_ADDITIONAL_INFO)))
                    .toModel()
        } catch (t: Exception) {
            Log.e(TAG, "Unable to read HolderAdditionalDetailsFile", t)
            null
        }
    }

    fun readCardAdditionalInfo(): CardAdditionalDetails? {
        return try {
            nfcFileUtils.createBufferedDocTypeReader(docType, cardService.getInputStream(FileIdMapper.lookup.getFileNumber(docType, FileId.CARD_ADDITIONAL_INFO)))
                    .toModel()
        } catch (t: Exception) {
            Log.e(TAG, "Unable to read CardAdditionalDetailsFile", t)
            null
        }
    }

    /**
     * The reader gets only the stream, not docType, so parsing is the same for every document
     * type.
     */
    fun readActiveAuthInfo(): CardActiveAuthenticationDetails? {
        return try {
            nfcFileUtils.createTagReader(cardService.getInputStream(FileIdMapper.lookup.getFileNumber(docType, FileId.CARD_ACTIVE_AUTH_INFO)))
                    .toModel()
        } catch (t: Exception) {
            Log.e(TAG, "Unable to read CardActiveAuthenticationDetailsFile", t)
            null
        }
    }

    fun readHolderOptionalInfo(): CardHolderOptionalDetails? {
        return try {
            nfcFileUtils.createNfcDocReader(docType, cardService.getInputStream(FileIdMapper.lookup.getFileNumber(docType, FileId.HOLDER_OPTIONAL_INFO)))
                    .toModel()
        } catch (t: Exception) {
            Log.e(TAG, "Unable to read HolderOptionalDetailsFile", t)
            null
        }
    }

    /**
     * Like readActiveAuthInfo, the reader receives no docType.
     */
    fun readCardAdditionalSecurityInfo(): CardAdditionalSecurityDetails? {
        return try {
            nfcFileUtils.createSecureReader(cardService.getInputStream(FileIdMapper.lookup.getFileNumber(docType, FileId.CARD_ADDITIONAL_SECURITY_INFO)))
                    .toModel()
        } catch (t: Exception) {
            Log.e(TAG, "Unable to read CardAdditionalSecurityDetailsFile", t)
            null
        }
    }

    /**
     * Only checks that a stream for the PACE file can be obtained, without parsing it, so
     * performPace can still fail on its contents. Any exception, including a lost connection,
     * counts as no support.
     */
    fun hasPaceSupport(): Boolean = try {
        cardService.getInputStream(FileIdMapper.lookup.getFileNumber(docType, FileId.CARD_SECURITY_INFO_PACE))
        true
    } catch (t: Exception) {
        false
    }

    fun activeAuthenticate(publicKey: PublicKey, digestAlgorithm: String, signatureAlgorithm: String): ActiveAuthInfo {
        // A fresh random 8-byte challenge is made for each call for the chip to sign.
        val challenge = ByteArray(8)
        SecureRandom().nextBytes(challenge)
        // Exceptions from doAA are not caught, unlike in the read methods, so they reach the
        // caller.
        val result = cardService.doAA(publicKey, digestAlgorithm, signatureAlgorithm, challenge)
        val signature = result.response

        // Returns the public key's encoded form, the chip's response and the challenge, each as a
        // hex string.
        return ActiveAuthInfo(publicKey.encoded.toHexString(), signature.toHexString(), challenge.toHexString())
    }
}

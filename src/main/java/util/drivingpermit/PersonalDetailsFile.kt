/*
 * Parses and re-encodes a TLV-encoded card holder personal details record, and maps it to a
 * CardHolderOptionalDetails. readContent walks a fixed sequence: a one-byte version integer, then
 * an INFO_TAG container whose children must appear in tag order 0x80 through 0x88, each stored in
 * a field. writeContent emits the same layout from those fields. toDetails reads the lateinit
 * fields, so it throws unless readContent has assigned them first. Optional fields use zero-length
 * values to mean absent.
 */
package util.drivingpermit

import com.lanlazo.nfc.science.api.models.CardHolderOptionalDetails
import net.sf.scuba.tlv.TLVInputStream
import net.sf.scuba.tlv.TLVOutputStream
import org.jmrtd.lds.AbstractTaggedLDSFile
import util.lds.removeFillerChars
import util.lds.toIso88591Bytes
import util.lds.toIso88591String
import util.passport.HexUtils.toHexString
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * The base class receives the outer tag and the stream; this class handles only the content inside
 * that outer tag, through readContent and writeContent.
 */
class PersonalDetailsFile(inputStream: InputStream) : AbstractTaggedLDSFile(109,
    inputStream
) {

    companion object {
        /**
         * Universal INTEGER tag that must open the content and carries the one-byte version.
         */
        private const val INTEGER_TYPE_TAG: Int = 0x02
        //Tag for container with Personal Detail Fields
        private const val INFO_TAG: Int = 0x7F70
        /**
         * Child tags of the INFO_TAG container; readContent requires them in exactly this
         * ascending order and writeContent emits them in the same order.
         */
        private const val PERSONAL_NUMBER_TAG: Int = 0x80
        private const val NATIONALITY_TAG: Int = 0x81
        private const val GENDER_TAG: Int = 0x82
        private const val ICAO_PRIMARY_IDENTIFIER_TAG: Int = 0x83
        private const val ICAO_SECONDARY_IDENTIFIER_TAG: Int = 0x84
        private const val EU_PRIMARY_IDENTIFIER_TAG: Int = 0x85
        private const val EU_SECONDARY_IDENTIFIER_TAG: Int = 0x86
        private const val CITY_BIRTH_TAG: Int = 0x87
        private const val COUNTRY_BIRTH_TAG: Int = 0x88
    }

    //version of Personal details
    private var version: Byte = 0

    // Personal Number parsed from Personal details
    private lateinit var personalNumber: String

    // Nationality parsed from Personal details
    private var nationality: String? = null

    // Gender parsed from Personal details
    private var gender: Char? = null


    // ICAO Alignment nationality
    private lateinit var icaoPrimaryIdentifier: String
    /**
     * ICAO identifiers are decoded and encoded as ISO-8859-1, while the EU identifiers below use
     * UTF-8.
     */
    private lateinit var icaoSecondaryIdentifier: String

    // EU Alternate nationality
    private lateinit var euPrimaryIdentifier: String
    private lateinit var euSecondaryIdentifier: String

    // Place of birth (City optional)
    private var cityOfBirth: String? = null
    /**
     * An empty city or country value is read as null, and null is written as an empty value.
     */
    private var countryOfBirth: String? = null


    fun toDetails(): CardHolderOptionalDetails {
        // Only the codes M, F and U get a label; any other code, or a missing gender, becomes
        // null.
        val gender = when (this.gender) {
            'M' -> "Male"
            'F' -> "Female"
            'U' -> "Unspecified"
            else -> null
        }
        // The personal number is passed through removeFillerChars, while the other strings are
        // passed as stored; hexString is always null here.
        return CardHolderOptionalDetails(
            /* personalNumber = */ this.personalNumber.removeFillerChars(),
            /* nationality = */ this.nationality,
            /* gender = */ gender,
            /* icaoAlignedNationalityPrimary = */ icaoPrimaryIdentifier,
            /* icaoAlignedNationalitySecondary = */ icaoSecondaryIdentifier,
            /* euAlignedNationalityPrimary = */ euPrimaryIdentifier,
            /* euAlignedNationalitySecondary = */ euSecondaryIdentifier,
            /* cityOfBirth = */ cityOfBirth,
            /* countryOfBirth = */ countryOfBirth,
            /* hexString = */ null,
        )
    }

    override fun readContent(inputStream: InputStream) {
        // Reuses the stream when it already is a TLVInputStream, so no second wrapper sits over
        // it.
        val tlvIn = if (inputStream is TLVInputStream) inputStream else TLVInputStream(inputStream)
        var tag = tlvIn.readTag()
        // Each field check throws IllegalArgumentException naming the expected and found tags in
        // hex, so a missing, extra or reordered element aborts the whole parse.
        if (INTEGER_TYPE_TAG != tag) { throw IllegalArgumentException("Expected INTEGER_TYPE_TAG (" + toHexString(INTEGER_TYPE_TAG) + "), found " + toHexString(tag)) }
        val versionLength = tlvIn.readLength()
        // The length is checked before single(), so a value that is not exactly one byte fails
        // here with a clear message; for example, length 2 is rejected before its bytes are read.
        if (1 != versionLength) {throw IllegalArgumentException("Wrong length of Integer Type")}
        val versionValue = tlvIn.readValue()
        version = versionValue.single()
        // Only version 1 is accepted.
        if (1 != version.toInt()) { throw IllegalArgumentException("Expected Integer Type 1, found " + version.toInt())}

        tag = tlvIn.readTag()
        if (INFO_TAG != tag) { throw IllegalArgumentException("Expected INFO_TAG (" + toHexString(INFO_TAG) + "), found " + toHexString(tag)) }
        // The container length is skipped; the children are read one after another and parsing
        // stops after COUNTRY_BIRTH_TAG, so any bytes after it are not checked.
        tlvIn.readLength() //Note: Not stored
        tag = tlvIn.readTag()
        if (PERSONAL_NUMBER_TAG != tag) { throw IllegalArgumentException("Expected PERSONAL_NUMBER_TAG (" + toHexString(
            PERSONAL_NUMBER_TAG) + "), found " + toHexString(tag)) }
        // readValue relies on the length just read, so the returned length itself is not kept.
        tlvIn.readLength()
        val personalNumberValue = tlvIn.readValue()
        personalNumber = personalNumberValue.toIso88591String()

        tag = tlvIn.readTag()
        if (NATIONALITY_TAG != tag) { throw IllegalArgumentException("Expected NATIONALITY_TAG (" + toHexString(
            NATIONALITY_TAG
        ) + "), found " + toHexString(tag)) }
        tlvIn.readLength()
        val nationalityValue = tlvIn.readValue()
        nationality =
            if (nationalityValue.isEmpty()) null
            else nationalityValue.toIso88591String()

        tag = tlvIn.readTag()
        if (GENDER_TAG != tag) { throw IllegalArgumentException("Expected GENDER_TAG (" + toHexString(
            GENDER_TAG) + "), found " + toHexString(tag)) }
        tlvIn.readLength()
        val genderValue = tlvIn.readValue()
        // A one-byte value is mapped straight to a char, for example 0x4D becomes 'M'; a value
        // longer than one byte makes single() throw IllegalArgumentException.
        gender =
            if (genderValue.isEmpty()) { null } else { genderValue.single().toInt().toChar() }

        tag = tlvIn.readTag()
        if (ICAO_PRIMARY_IDENTIFIER_TAG != tag) { throw IllegalArgumentException("Expected ICAO_PRIMARY_IDENTIFIER_TAG (" + toHexString(
            ICAO_PRIMARY_IDENTIFIER_TAG) + "), found " + toHexString(tag)) }
        tlvIn.readLength()
        val icaoPrimaryValue = tlvIn.readValue()
        // Unlike nationality, an empty ICAO value becomes an empty string, not null.
        icaoPrimaryIdentifier = icaoPrimaryValue.toIso88591String()

        tag = tlvIn.readTag()
        if (ICAO_SECONDARY_IDENTIFIER_TAG != tag) { throw IllegalArgumentException("Expected ICAO_SECONDARY_IDENTIFIER_TAG (" + toHexString(ICAO_SECONDARY_IDENTIFIER_TAG) + "), found " + toHexString(tag)) }
        tlvIn.readLength()
        val icaoSecondaryValue = tlvIn.readValue()
        icaoSecondaryIdentifier = icaoSecondaryValue.toIso88591String()

        tag = tlvIn.readTag()
        if (EU_PRIMARY_IDENTIFIER_TAG != tag) { throw IllegalArgumentException("Expected EU_PRIMARY_IDENTIFIER_TAG (" + toHexString(EU_PRIMARY_IDENTIFIER_TAG) + "), found " + toHexString(tag)) }
        tlvIn.readLength()
        val euPrimaryValue = tlvIn.readValue()
        // EU identifiers are decoded as UTF-8, matching the default toByteArray() encoding used in
        // writeContent.
        euPrimaryIdentifier = String(euPrimaryValue, Charsets.UTF_8)

        tag = tlvIn.readTag()
        if (EU_SECONDARY_IDENTIFIER_TAG != tag) { throw IllegalArgumentException("Expected EU_SECONDARY_IDENTIFIER_TAG (" + toHexString(
            EU_SECONDARY_IDENTIFIER_TAG) + "), found " + toHexString(tag)) }
        tlvIn.readLength()
        val euSecondaryValue = tlvIn.readValue()
        euSecondaryIdentifier = String(euSecondaryValue, Charsets.UTF_8)

        tag = tlvIn.readTag()
        if (CITY_BIRTH_TAG != tag) { throw IllegalArgumentException("Expected CITY_BIRTH_TAG (" + toHexString(
            CITY_BIRTH_TAG) + "), found " + toHexString(tag)) }
        tlvIn.readLength()
        val cityOfBirthValue = tlvIn.readValue()
        cityOfBirth =
            if (cityOfBirthValue.isEmpty()) { null } else { String(cityOfBirthValue, Charsets.UTF_8) }

        tag = tlvIn.readTag()
        if (COUNTRY_BIRTH_TAG != tag) {
            throw IllegalArgumentException(
                "Expected COUNTRY_BIRTH_TAG (" + toHexString(
                    COUNTRY_BIRTH_TAG
                ) + "), found " + toHexString(tag)
            )
        }
        tlvIn.readLength()
        val countryOfBirthValue = tlvIn.readValue()
        countryOfBirth =
            if (countryOfBirthValue.isEmpty()) { null } else { String(countryOfBirthValue, Charsets.UTF_8) }

        // Closes the TLV wrapper once the last field has been read.
        tlvIn.close()
    }

    override fun writeContent(outputStream: OutputStream) {
        val tlvOut = if (outputStream is TLVOutputStream) outputStream else TLVOutputStream(outputStream)
        // The version is written first as a single-byte INTEGER value, mirroring the check in
        // readContent.
        tlvOut.writeTag(INTEGER_TYPE_TAG)
        tlvOut.writeValue(byteArrayOf(version))
        tlvOut.writeValueEnd()
        // The children are written to a separate buffer first, so their total byte length is known
        // before the INFO_TAG container is written around them.
        val tlvOut2ByteArrayOutputStream = ByteArrayOutputStream()
        val tlvOut2 = TLVOutputStream(tlvOut2ByteArrayOutputStream)
        tlvOut2.writeTag(PERSONAL_NUMBER_TAG)
        tlvOut2.writeValue(personalNumber.toIso88591Bytes())
        tlvOut2.writeValueEnd()
        tlvOut2.writeTag(NATIONALITY_TAG)
        // Null optional fields are written as zero-length values, which readContent reads back as
        // null.
        tlvOut2.writeValue(nationality?.toIso88591Bytes() ?: byteArrayOf())
        tlvOut2.writeValueEnd()
        tlvOut2.writeTag(GENDER_TAG)
        // Gender is written as one byte taken from its char code, so 'M' becomes 0x4D.
        tlvOut2.writeValue(if (gender != null) { byteArrayOf(gender!!.code.toByte()) } else { byteArrayOf() })
        tlvOut2.writeValueEnd()
        tlvOut2.writeTag(ICAO_PRIMARY_IDENTIFIER_TAG)
        tlvOut2.writeValue(icaoPrimaryIdentifier.toIso88591Bytes())
        tlvOut2.writeValueEnd()
        tlvOut2.writeTag(ICAO_SECONDARY_IDENTIFIER_TAG)
        tlvOut2.writeValue(icaoSecondaryIdentifier.toIso88591Bytes())
        tlvOut2.writeValueEnd()
        tlvOut2.writeTag(EU_PRIMARY_IDENTIFIER_TAG)
        // toByteArray() encodes as UTF-8 by default, matching the UTF-8 decoding in readContent.
        tlvOut2.writeValue(euPrimaryIdentifier.toByteArray())
        tlvOut2.writeValueEnd()
        tlvOut2.writeTag(EU_SECONDARY_IDENTIFIER_TAG)
        tlvOut2.writeValue(euSecondaryIdentifier.toByteArray())
        tlvOut2.writeValueEnd()
        tlvOut2.writeTag(CITY_BIRTH_TAG)
        tlvOut2.writeValue(cityOfBirth?.toByteArray() ?: byteArrayOf())
        tlvOut2.writeValueEnd()
        tlvOut2.writeTag(COUNTRY_BIRTH_TAG)
        tlvOut2.writeValue(countryOfBirth?.toByteArray() ?: byteArrayOf())
        tlvOut2.writeValueEnd()
        // The container follows the version and wraps the buffered children as its value.
        tlvOut.writeTag(INFO_TAG)
        tlvOut.writeValue(tlvOut2ByteArrayOutputStream.toByteArray())
        tlvOut.writeValueEnd()
    }
}

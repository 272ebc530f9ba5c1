/*
 * Reads and writes a driving permit's holder and vehicle-category data group as a nested TLV
 * structure, and turns the parsed fields into an EuDlHolderDetails model. readContent walks the
 * tags in a fixed order and stores each value in the private fields. writeContent emits the same
 * fields in the same order, so a parsed file can be written back out. Dates are held as hex text
 * of their raw bytes, and each vehicle category is a ';'-separated byte record handled by
 * parseVehicleCategory and encodeVehicleCategory. toModel and writeContent read the fields, so
 * they need readContent to have run first.
 */
package util.drivingpermit

import com.lanlazo.nfc.science.api.models.EuDlHolderDetails
import com.lanlazo.nfc.science.api.models.VehicleCategory
import net.sf.scuba.tlv.TLVInputStream
import net.sf.scuba.tlv.TLVOutputStream
import org.bouncycastle.util.encoders.Hex
import org.jmrtd.lds.AbstractTaggedLDSFile
import util.lds.toHexString
import util.passport.HexUtils
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

internal class DrivingPermitFile : AbstractTaggedLDSFile {
    /**
     * The lateinit fields are set only by readContent, and reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var typeApprovalNumber: String
    private lateinit var issuingState: String
    private lateinit var primaryIdentifier: String
    private lateinit var secondaryIdentifier: String
    private lateinit var dateBirth: String
    private lateinit var placeBirth: String
    /**
     * The nullable fields are the optional tags. readContent also checks whether they were set to
     * decide whether it must read the next tag, so they must still be null when parsing starts.
     */
    private var nationality: String? = null
    private var gender: Char? = null

    private lateinit var dateIssue: String
    private lateinit var dateExpiration: String
    private lateinit var issuingAuthority: String
    private var issuingPlace: String? = null
    private lateinit var documentNumber: String
    private var endorsements: String? = null
    private lateinit var vehicleCategories: MutableList<VehicleCategory>

    /**
     * Parses the category into a VehicleCategory object.
     * @param value the serialized value.
     * @return a VehicleCategory.
     */
    private fun parseVehicleCategory(value: ByteArray): VehicleCategory {
        // index 0 categoryCode String til første ';'
        // index 1 dateOfIssue HEX til andre ';'
        // index 2 dateOfExpiry HEX til tredje ';'
        // index 3 code String til fjerde ';'
        // index 4 sign String til femte ';'
        // index 5 value String til slutningen
        // imellem hver index er der en ';'
        val separatorIndices = ArrayList<Int>(5)
        // Records every ';' position, so the split assumes that no field byte, including the raw
        // date bytes, equals ';'. A record with fewer than five separators makes the indexing
        // below throw IndexOutOfBoundsException.
        value.forEachIndexed { index, byte ->
            if (byte == ';'.code.toByte()) separatorIndices.add(index)
        }
        // Each field is the bytes between two consecutive separators, and the last field runs to
        // the end, so a sixth ';' stays inside value. For example, "B;" then bytes 01 02 20 20
        // then ";" gives categoryCode "B" and dateOfIssue as the hex text of those four bytes.
        // Empty code, sign or value fields become null.
        return VehicleCategory(
            String(value.copyOfRange(0, separatorIndices[0])),
            value.copyOfRange(separatorIndices[0] + 1, separatorIndices[1]).toHexString(),
            value.copyOfRange(separatorIndices[1] + 1, separatorIndices[2]).toHexString(),
            value.copyOfRange(separatorIndices[2] + 1, separatorIndices[3])
                .takeIf { field -> field.isNotEmpty() }
                ?.let { String(it) },
            value.copyOfRange(separatorIndices[3] + 1, separatorIndices[4])
                .takeIf { field -> field.isNotEmpty() }
                ?.let { String(it) },
            value.copyOfRange(separatorIndices[4] + 1, value.size)
                .takeIf { field -> field.isNotEmpty() }
                ?.let { String(it) },
        )
    }

    /**
     * Encodes a vehicle category into a byte array.
     * @param vehicleCategory the [VehicleCategory] to encode.
     * @return the bytes to write into the DG1 of the Driving Permit.
     */
    private fun encodeVehicleCategory(vehicleCategory: VehicleCategory): ByteArray {
        // Builds the same layout that parseVehicleCategory reads, always with five separators. A
        // null code, sign or value leaves an empty field, which parsing turns back into null.
        val categories = mutableListOf<Byte>()
        vehicleCategory.categoryCode.toByteArray().forEach { categories.add(it) } // 0
        categories.add(';'.code.toByte()) // 1 separator
        // The dates are hex text decoded back to raw bytes, so each must hold an even number of
        // hex digits.
        Hex.decode(vehicleCategory.dateOfIssue).forEach { categories.add(it) } // 2
        categories.add(';'.code.toByte()) // 3 separator
        Hex.decode(vehicleCategory.dateOfExpiry).forEach { categories.add(it) } // 4
        categories.add(';'.code.toByte()) // 5 separator
        vehicleCategory.code?.toByteArray()?.forEach { categories.add(it) } // 6
        categories.add(';'.code.toByte()) // 7 separator
        vehicleCategory.sign?.toByteArray()?.forEach { categories.add(it) } // 8
        categories.add(';'.code.toByte()) // 9 separator
        vehicleCategory.value?.toByteArray()?.forEach { categories.add(it) } // 10

        return categories.toByteArray()
    }

    /**
     * Maps the fields into the model: primaryIdentifier becomes lastName and secondaryIdentifier
     * becomes firstName. A gender byte of 'M', 'F' or 'U' becomes a word, while any other or
     * missing value gives null. Endorsements go into permanentPlaceOfResidence.
     */
    fun toModel(): EuDlHolderDetails = EuDlHolderDetails(
        /* documentNumber = */ documentNumber,
        /* firstName = */ secondaryIdentifier,
        /* lastName = */ primaryIdentifier,
        /* gender = */ when (gender) {
            'M' -> "Male"
            'F' -> "Female"
            'U' -> "Unspecified"
            else -> null
        },
        /* issuingCountry = */ issuingState,
        /* nationality = */ nationality,
        /* dateOfBirth = */ dateBirth,
        /* dateOfExpiry = */ dateExpiration,
        /* placeOfBirth = */ placeBirth,
        /* dateOfIssue = */ dateIssue,
        /* issuingAuthority = */ issuingAuthority,
        /* permanentPlaceOfResidence = */ endorsements,
        /* vehicleCategories = */ vehicleCategories
    )

    // 0x61 is the file tag
    constructor(inputStream: InputStream) : super(0x61, inputStream)

    /**
     * {@inheritDoc}
     */
    @Throws(IOException::class)
    override fun readContent(inputStream: InputStream) {
        // Reuses the stream when it already reads TLV and otherwise wraps it, so tags can be read
        // one at a time.
        val tlvIn: TLVInputStream = if (inputStream is TLVInputStream) {
            inputStream
        } else {
            TLVInputStream(inputStream)
        }

        var tag = tlvIn.readTag()
        require(0x5F01 == tag) { "Expected TYPE_APPROVAL_NUMBER_TAG (${HexUtils.toHexString(0x5F01)}), found ${HexUtils.toHexString(tag)}" }
        tlvIn.readLength()
        // In Kotlin, String(ByteArray) decodes as UTF-8, the same charset toByteArray uses in
        // writeContent, so the text survives a read and write.
        typeApprovalNumber = String(tlvIn.readValue())

        tag = tlvIn.readTag()
        require(0x5F02 == tag) { "Expected HOLDER_INFO_TAG (${HexUtils.toHexString(0x5F02)}), found ${HexUtils.toHexString(tag)}" }
        // Only the length of the holder-info wrapper is consumed. Its nested tags are then read
        // directly from the same stream, so that length is never checked against them.
        tlvIn.readLength()

        tag = tlvIn.readTag()
        require(0x5F03 == tag) { "Expected ISSUING_STATE_TAG (${HexUtils.toHexString(0x5F03)}), found ${HexUtils.toHexString(tag)}" }
        require(3 == tlvIn.readLength()) { "Wrong length of Issuing State" }
        issuingState = String(tlvIn.readValue())

        tag = tlvIn.readTag()
        require(0x5F04 == tag) { "Expected PRIMARY_IDENTIFIER_TAG (${HexUtils.toHexString(0x5F04)}), found ${HexUtils.toHexString(tag)}" }
        tlvIn.readLength()
        primaryIdentifier = String(tlvIn.readValue())

        tag = tlvIn.readTag()
        require(0x5F05 == tag) { "Expected SECONDARY_IDENTIFIER_TAG (${HexUtils.toHexString(0x5F05)}), found ${HexUtils.toHexString(tag)}" }
        tlvIn.readLength()
        secondaryIdentifier = String(tlvIn.readValue())

        tag = tlvIn.readTag()
        require(0x5F06 == tag) { "Expected DATE_BIRTH_TAG (${HexUtils.toHexString(0x5F06)}), found ${HexUtils.toHexString(tag)}" }
        require(4 == tlvIn.readLength()) { "Wrong length of Date of Birth" }
        // The four date bytes are kept as hex text; for example, bytes 01 02 19 90 become the
        // eight digits 01021990.
        dateBirth = tlvIn.readValue().let { it.toHexString() }

        tag = tlvIn.readTag()
        require(0x5F07 == tag) { "Expected PLACE_BIRTH_TAG (${HexUtils.toHexString(0x5F07)}), found ${HexUtils.toHexString(tag)}" }
        tlvIn.readLength()
        placeBirth = String(tlvIn.readValue())

        // Optional fields are handled by peeking at the next tag. If it is not 0x5F08, the tag
        // stays pending for the next check instead of being read again.
        tag = tlvIn.readTag()
        if (0x5F08 == tag) {
            require(3 == tlvIn.readLength()) { "Wrong length of nationality" }
            nationality = String(tlvIn.readValue())
        }

        // Optional
        if (nationality != null) {
            // A new tag is needed only when the nationality branch consumed the pending one. With
            // no nationality, the pending tag (0x5F09 or 0x5F0A) is tested as it is.
            tag = tlvIn.readTag()
        }

        // Optional
        if (0x5F09 == tag) {
            require(1 == tlvIn.readLength()) { "Wrong length of gender" }
            // The single byte is taken as a character code. single() throws if the value is not
            // exactly one byte.
            gender = tlvIn.readValue().single().toInt().toChar()
        }

        // Optional
        if (gender != null) {
            tag = tlvIn.readTag()
        }

        // The date of issue is mandatory, so whatever tag is pending after the optional gender
        // must be 0x5F0A.
        require(0x5F0A == tag) { "Expected DATE_ISSUE_TAG (${HexUtils.toHexString(0x5F0A)}), found ${HexUtils.toHexString(tag)}" }
        require(4 == tlvIn.readLength()) { "Wrong length of Date of Issue" }
        dateIssue = tlvIn.readValue().let { it.toHexString() }

        tag = tlvIn.readTag()
        require(0x5F0B == tag) { "Expected DATE_EXPIRY_TAG (${HexUtils.toHexString(0x5F0B)}), found ${HexUtils.toHexString(tag)}" }
        require(4 == tlvIn.readLength()) { "Wrong length of Date of Expiry" }
        dateExpiration = tlvIn.readValue().let { it.toHexString() }

        tag = tlvIn.readTag()
        require(0x5F0C == tag) { "Expected ISSUING_AUTHORITY_TAG (${HexUtils.toHexString(0x5F0C)}), found ${HexUtils.toHexString(tag)}" }
        tlvIn.readLength()
        issuingAuthority = String(tlvIn.readValue())

        tag = tlvIn.readTag()
        // This follows the same peek pattern as nationality: an absent issuing place leaves the
        // tag pending for the document-number check.
        if (0x5F0D == tag) {
            tlvIn.readLength()
            issuingPlace = String(tlvIn.readValue())
        }

        // Optional
        if (issuingPlace != null) {
            tag = tlvIn.readTag()
        }
        require(0x5F0E == tag) { "Expected DOCUMENT_NUMBER_TAG (${HexUtils.toHexString(0x5F0E)}), found ${HexUtils.toHexString(tag)}" }
        tlvIn.readLength()
        documentNumber = String(tlvIn.readValue())

        // Optional
        tag = tlvIn.readTag()
        // If there are no endorsements, the tag just read must be the vehicle-info wrapper checked
        // below.
        if (0x5F0F == tag) {
            tlvIn.readLength()
            endorsements = String(tlvIn.readValue())
        }

        // Optional
        if (endorsements != null) {
            tag = tlvIn.readTag()
        }

        require(0x7F63 == tag) { "Expected VEHICLE_INFO_TAG (${HexUtils.toHexString(0x7F63)}), found ${HexUtils.toHexString(tag)}" }
        // As with holder info, only the wrapper's length is consumed, and the category records
        // follow in the stream.
        tlvIn.readLength()

        tag = tlvIn.readTag()
        require(0x02 == tag) { "Expected VEHICLE_CATEGORY_COUNT_TAG (${HexUtils.toHexString(0x02)}), found ${HexUtils.toHexString(tag)}" }
        require(1 == tlvIn.readLength()) { "Wrong length of vehicle category count" }
        // One byte gives the number of 0x87 records that follow. Each record is read in order and
        // split by parseVehicleCategory.
        val vehicleCategoryCount: Int = tlvIn.readValue().single().toInt()

        vehicleCategories = ArrayList(vehicleCategoryCount)
        repeat(vehicleCategoryCount) {
            tag = tlvIn.readTag()
            require(0x87 == tag) { "Expected VEHICLE_CATEGORY_TAG (${HexUtils.toHexString(
                0x87)}), found ${HexUtils.toHexString(tag)}" }
            tlvIn.readLength()
            vehicleCategories.add(parseVehicleCategory(tlvIn.readValue()))
        }

        // Closes tlvIn, which is the caller's own stream when it was passed in as a
        // TLVInputStream.
        tlvIn.close()
    }

    /**
     * {@inheritDoc}
     */
    @Throws(IOException::class)
    override fun writeContent(outputStream: OutputStream) {
        // Makes the same wrap-or-reuse choice as readContent. Fields are written in exactly the
        // order readContent expects.
        val unsignedIn: TLVOutputStream = if (outputStream is TLVOutputStream) {
            outputStream
        } else {
            TLVOutputStream(outputStream)
        }

        unsignedIn.writeTag(0x5F01)
        unsignedIn.writeValue(typeApprovalNumber.toByteArray())
        unsignedIn.writeValueEnd() // TYPE_APPROVAL_NUMBER_TAG

        // Nested fields go into a separate buffer first, so the holder-info wrapper can be written
        // as one value with its full length known.
        val holderDum = ByteArrayOutputStream()
        // holder info is collected separately and written as one value
        val dum = TLVOutputStream(holderDum)
        dum.writeTag(0x5F03)
        dum.writeValue(issuingState.toByteArray())
        dum.writeValueEnd() // ISSUING_STATE_TAG

        dum.writeTag(0x5F04)
        dum.writeValue(primaryIdentifier.toByteArray())
        dum.writeValueEnd() // PRIMARY_IDENTIFIER_TAG

        dum.writeTag(0x5F05)
        dum.writeValue(secondaryIdentifier.toByteArray())
        dum.writeValueEnd() // SECONDARY_IDENTIFIER_TAG

        dum.writeTag(0x5F06)
        // Decodes the stored hex text back into the four bytes that readContent requires for a
        // date.
        dum.writeValue(Hex.decode(dateBirth))
        dum.writeValueEnd() // DATE_BIRTH_TAG

        dum.writeTag(0x5F07)
        dum.writeValue(placeBirth.toByteArray())
        dum.writeValueEnd() // PLACE_BIRTH_TAG

        // optional
        nationality?.let {
            dum.writeTag(0x5F08)
            dum.writeValue(it.toByteArray())
            dum.writeValueEnd() // NATIONALITY_TAG
        }
        // optional
        gender?.let {
            dum.writeTag(0x5F09)
            // Writes the character code as one byte, matching the single-byte length check on
            // reading.
            dum.writeValue(byteArrayOf(it.code.toByte()))
            dum.writeValueEnd() // GENDER_TAG
        }

        dum.writeTag(0x5F0A)
        dum.writeValue(Hex.decode(dateIssue))
        dum.writeValueEnd() // DATE_ISSUE_TAG

        dum.writeTag(0x5F0B)
        dum.writeValue(Hex.decode(dateExpiration))
        dum.writeValueEnd() // DATE_EXPIRY_TAG

        dum.writeTag(0x5F0C)
        dum.writeValue(issuingAuthority.toByteArray())
        dum.writeValueEnd() // ISSUING_AUTHORITY_TAG

        issuingPlace?.let {
            dum.writeTag(0x5F0D)
            dum.writeValue(it.toByteArray())
            dum.writeValueEnd() // ISSUING_PLACE_TAG
        }

        dum.writeTag(0x5F0E)
        dum.writeValue(documentNumber.toByteArray())
        dum.writeValueEnd() // DOCUMENT_NUMBER_TAG

        endorsements?.let {
            dum.writeTag(0x5F0F)
            dum.writeValue(it.toByteArray())
            dum.writeValueEnd() // ENDORSEMENTS_TAG
        }

        // End holderDum

        unsignedIn.writeTag(0x5F02)
        unsignedIn.writeValue(holderDum.toByteArray())
        unsignedIn.writeValueEnd() // HOLDER_INFO_TAG

        // Vehicle data is buffered the same way, so the 0x7F63 wrapper can carry it as one value.
        val vehicleDum = ByteArrayOutputStream()
        val vdum = TLVOutputStream(vehicleDum)
        vdum.writeTag(0x02)
        // Formats the count as two hex digits and decodes them to one byte; for example, 3
        // categories give "03" and then the byte 0x03.
        vdum.writeValue(Hex.decode("%02x".format(vehicleCategories.size)))
        vdum.writeValueEnd() // VEHICLE_CATEGORY_COUNT_TAG

        vehicleCategories.forEach {
            vdum.writeTag(0x87)
            vdum.writeValue(encodeVehicleCategory(it))
            vdum.writeValueEnd() // VEHICLE_CATEGORY_TAG
        }

        // End vehicleDum
        unsignedIn.writeTag(0x7F63)
        // The wrapper carries the count record followed by one 0x87 record per category, matching
        // the loop in readContent.
        unsignedIn.writeValue(vehicleDum.toByteArray())
        unsignedIn.writeValueEnd() // VEHICLE_INFO_TAG
    }
}

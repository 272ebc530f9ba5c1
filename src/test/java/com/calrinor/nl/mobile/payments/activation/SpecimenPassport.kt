package com.calrinor.nl.mobile.payments.activation

import android.nfc.tech.IsoDep
import net.sf.scuba.data.Gender
import org.bouncycastle.x509.X509V1CertificateGenerator
import org.jmrtd.lds.SODFile
import org.jmrtd.lds.icao.COMFile
import org.jmrtd.lds.icao.DG1File
import org.jmrtd.lds.icao.DG2File
import org.jmrtd.lds.icao.MRZInfo
import org.jmrtd.lds.iso19794.FaceImageInfo
import org.jmrtd.lds.iso19794.FaceInfo
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowIsoDep
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.util.Date
import javax.imageio.ImageIO
import javax.security.auth.x500.X500Principal

/**
 * The chip of the camera stand-in's specimen passport (SPECI2024 of the fictional state UTO): its files
 * EF.COM, DG1 (the MRZ), DG2 (the holder's face) and EF.SOD (their hashes, signed by a document signer of
 * its own), read with plain SELECT and READ BINARY. It knows no BAC or PACE (GET CHALLENGE is refused), as
 * an unlocked chip.
 */
object SpecimenPassport {

    val files: Map<Int, ByteArray> by lazy {
        val dg1 = DG1File(MRZInfo("P", "UTO", "SPECIMEN", "ANNA", "SPECI2024", "UTO", "650310", Gender.FEMALE, "341231", "")).encoded
        val face = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        val image = FaceImageInfo(Gender.FEMALE, FaceImageInfo.EyeColor.UNSPECIFIED, 0, 0, 0, intArrayOf(0, 0, 0), intArrayOf(0, 0, 0),
            0, 1, 0, 0, 0, arrayOf(), 240, 320, face.inputStream(), face.size, 0)
        val dg2 = DG2File(listOf(FaceInfo(listOf(image)))).encoded
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair()
        val signer = X509V1CertificateGenerator().apply {
            setSerialNumber(BigInteger.ONE)
            setIssuerDN(X500Principal("CN=UTO Document Signer"))
            setSubjectDN(X500Principal("CN=UTO Document Signer"))
            setNotBefore(Date(0))
            setNotAfter(Date(4_102_444_800_000))
            setPublicKey(keys.public)
            setSignatureAlgorithm("SHA256withRSA")
        }.generate(keys.private)
        val sha = MessageDigest.getInstance("SHA-256")
        val sod = SODFile("SHA-256", "SHA256withRSA", mapOf(1 to sha.digest(dg1), 2 to sha.digest(dg2)), keys.private, signer).encoded
        mapOf(0x011E to COMFile("1.7", "4.0.0", intArrayOf(0x61, 0x75)).encoded, 0x0101 to dg1, 0x0102 to dg2, 0x011D to sod)
    }

    private var selected: ByteArray? = null

    /** The chip's answer to one command APDU. */
    fun answer(apdu: ByteArray): ByteArray {
        val ins = apdu[1].toInt() and 0xFF
        val p1 = apdu[2].toInt() and 0xFF
        val p2 = apdu[3].toInt() and 0xFF
        return when {
            ins == 0xA4 && p1 == 0x04 -> OK
            ins == 0xA4 && p1 == 0x02 -> files[((apdu[5].toInt() and 0xFF) shl 8) or (apdu[6].toInt() and 0xFF)]
                ?.let { selected = it; OK } ?: NOT_FOUND
            ins == 0xB0 && p1 and 0x80 == 0 -> selected?.let { file ->
                val offset = (p1 shl 8) or p2
                val le = (apdu.last().toInt() and 0xFF).let { if (it == 0) 256 else it }
                file.copyOfRange(offset.coerceAtMost(file.size), (offset + le).coerceAtMost(file.size)) + OK
            } ?: NOT_FOUND
            else -> byteArrayOf(0x6D, 0x00)
        }
    }

    private val OK = byteArrayOf(0x90.toByte(), 0x00)
    private val NOT_FOUND = byteArrayOf(0x6A, 0x82.toByte())
}

/** The phone's NFC antenna over the specimen passport's chip. */
@Implements(IsoDep::class)
class SpecimenPassportIsoDep : ShadowIsoDep() {
    @Implementation
    override fun transceive(data: ByteArray): ByteArray = SpecimenPassport.answer(data)
}

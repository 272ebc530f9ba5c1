/*
 * Stands in for the device key store in JVM tests: install registers the provider, after which
 * KeyStore, KeyGenerator and KeyPairGenerator lookups by this name reach the nested engine
 * classes. All three engines share the companion's entries map, so a key made by a generator can
 * be read back through any Store instance by its alias. The generators only fill the map; the
 * Store reads it, deletes from it and stores secret or private keys in it.
 */
package com.calrinor.nl.mobile.payments

import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import org.bouncycastle.asn1.ASN1Encodable
import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.DERBitString
import org.bouncycastle.asn1.DERNull
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.AlgorithmIdentifier
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.asn1.x509.Time
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.PrivateKey
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.Signature
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * The device's "AndroidKeyStore" provider, which Robolectric lacks: one in-memory key store, an AES key generator
 * taking a KeyGenParameterSpec and an RSA key pair generator taking a KeyPairGeneratorSpec (with a self-signed
 * certificate), each storing the new key under the spec's alias. Keys are made by the JDK's own generators.
 */
class AndroidKeyStoreProvider : Provider(NAME, "1.0", "in-memory AndroidKeyStore") {
    /**
     * The JCA creates engines from these class names by reflection, so each nested engine needs a
     * public no-argument constructor and each getInstance call gets a fresh engine object.
     */
    init {
        put("KeyStore.$NAME", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
        put("KeyPairGenerator.RSA", RsaGenerator::class.java.name)
    }

    companion object {
        const val NAME = "AndroidKeyStore"
        /**
         * The map lives in the companion, so entries persist in this class across every engine
         * instance; LinkedHashMap keeps aliases in insertion order.
         */
        private val entries: MutableMap<String, KeyStore.Entry> = Collections.synchronizedMap(LinkedHashMap())

        /** Registers the provider, or replaces one a Robolectric sandbox with other Android classes registered. */
        @JvmStatic fun install() {
            // The check is on the class object, not the name: a provider of this name loaded by
            // another class loader is a different class, so it is removed and replaced.
            if (Security.getProvider(NAME)?.javaClass == AndroidKeyStoreProvider::class.java) return
            Security.removeProvider(NAME)
            // addProvider appends at the lowest preference, so lookups without a provider name,
            // such as getInstance("AES") in the generators below, still reach the JDK's own
            // engines.
            Security.addProvider(AndroidKeyStoreProvider())
        }
    }

    class Store : KeyStoreSpi() {
        /**
         * There is no file to read, but KeyStore requires load before other calls, so this accepts
         * any stream and password.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineStore(stream: OutputStream?, password: CharArray?) = throw UnsupportedOperationException()
        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?) = entries[alias]
        /**
         * The password is ignored; secret and private key entries return their key, and an unknown
         * alias returns null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = when (val e = entries[alias]) {
            is KeyStore.SecretKeyEntry -> e.secretKey
            is KeyStore.PrivateKeyEntry -> e.privateKey
            else -> null
        }
        /**
         * Only private key entries carry a chain, so a secret key alias yields null here and in
         * engineGetCertificate.
         */
        override fun engineGetCertificateChain(alias: String) = (entries[alias] as? KeyStore.PrivateKeyEntry)?.certificateChain
        override fun engineGetCertificate(alias: String) = engineGetCertificateChain(alias)?.get(0)
        /**
         * Reports the time of the call, not when the entry was stored.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (alias in entries) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            // A key that is not a SecretKey must be a PrivateKey and come with a chain; otherwise
            // the cast or the non-null assertion throws.
            entries[alias] = if (key is SecretKey) KeyStore.SecretKeyEntry(key) else KeyStore.PrivateKeyEntry(key as PrivateKey, chain!!)
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { entries.remove(alias) }
        /**
         * Iterating a synchronized map's key set needs the map's lock; the copy also keeps the
         * enumeration unaffected by later changes.
         */
        override fun engineAliases() = synchronized(entries) { Collections.enumeration(entries.keys.toList()) }
        override fun engineContainsAlias(alias: String) = alias in entries
        override fun engineSize() = entries.size
        /**
         * Certificate-only entries are never stored, so every known alias is a key entry.
         */
        override fun engineIsKeyEntry(alias: String) = alias in entries
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
    }

    class AesGenerator : KeyGeneratorSpi() {
        private lateinit var spec: KeyGenParameterSpec
        /**
         * Any spec other than a KeyGenParameterSpec fails the cast with ClassCastException.
         */
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) { spec = params as KeyGenParameterSpec }
        override fun engineInit(random: SecureRandom?) = throw IllegalStateException("needs a KeyGenParameterSpec")
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw IllegalStateException("needs a KeyGenParameterSpec")
        override fun engineGenerateKey(): SecretKey = KeyGenerator.getInstance("AES").run {
            // A spec without a key size reports a non-positive value, which gives a 128-bit key.
            init(if (spec.keySize > 0) spec.keySize else 128)
            // Storing under an existing alias replaces that entry.
            generateKey().also { entries[spec.keystoreAlias] = KeyStore.SecretKeyEntry(it) }
        }
    }

    class RsaGenerator : KeyPairGeneratorSpi() {
        private lateinit var spec: KeyPairGeneratorSpec
        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) { spec = params as KeyPairGeneratorSpec }
        override fun initialize(keysize: Int, random: SecureRandom?) = throw IllegalStateException("needs a KeyPairGeneratorSpec")
        override fun generateKeyPair(): KeyPair = KeyPairGenerator.getInstance("RSA").run {
            // As with AES, a spec with no positive key size falls back to 2048 bits.
            initialize(if (spec.keySize > 0) spec.keySize else 2048)
            // The chain holds the single self-signed certificate, so engineGetCertificate returns
            // it for this alias.
            generateKeyPair().also { entries[spec.keystoreAlias] = KeyStore.PrivateKeyEntry(it.private, arrayOf(selfSigned(it))) }
        }

        /**
         * Builds the to-be-signed part from the spec (serial, subject as both issuer and subject,
         * validity dates) and the new public key, signs its encoding with the new private key,
         * then assembles the certificate sequence and parses it into an X.509 Certificate.
         */
        private fun selfSigned(pair: KeyPair): Certificate {
            // The same algorithm identifier goes into the signed part and the outer sequence, as
            // X.509 requires them to match.
            val algorithm = AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE)
            val tbs = V3TBSCertificateGenerator().apply {
                setSerialNumber(ASN1Integer(spec.serialNumber))
                X500Name.getInstance(spec.subjectDN.encoded).let { setIssuer(it); setSubject(it) }
                setStartDate(Time(spec.startDate))
                setEndDate(Time(spec.endDate))
                setSignature(algorithm)
                setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(pair.public.encoded))
            }.generateTBSCertificate()
            val signature = Signature.getInstance("SHA256withRSA").run { initSign(pair.private); update(tbs.encoded); sign() }
            return CertificateFactory.getInstance("X.509")
                .generateCertificate(DERSequence(arrayOf<ASN1Encodable>(tbs, algorithm, DERBitString(signature))).encoded.inputStream())
        }
    }
}

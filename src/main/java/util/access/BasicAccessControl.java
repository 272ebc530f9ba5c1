/*
 * Runs Basic Access Control against a card. The key bytes of an MRZ access key become an
 * encryption key and a MAC key, which are handed to JMRTD's BAC protocol over the stored card
 * service. The service, transceive limit and extended-length flag are set at construction and
 * reused on every run.
 */
package util.access;

import java.security.GeneralSecurityException;

import javax.crypto.SecretKey;

import net.sf.scuba.smartcards.CardServiceException;

import org.jmrtd.APDULevelBACCapable;
import org.jmrtd.AccessKeySpec;
import org.jmrtd.Util;
import org.jmrtd.protocol.BACProtocol;
import org.jmrtd.protocol.BACResult;

public final class BasicAccessControl {
    private final APDULevelBACCapable service;
    private final int maxTranceiveLength;
    private final boolean extendedLength;

    public BasicAccessControl(
        APDULevelBACCapable service,
        int maxTranceiveLength,
        boolean extendedLength
    ) {
        this.service = service;
        this.maxTranceiveLength = maxTranceiveLength;
        this.extendedLength = extendedLength;
    }

    public BACResult performBac(AccessKeySpec accessKey) throws CardServiceException {
        final byte[] keyBytes;
        // Any key spec other than MrzAccessKey is rejected before any card traffic takes place.
        if (accessKey instanceof MrzAccessKey) {
            keyBytes = ((MrzAccessKey) accessKey).getKey();
        } else {
            throw new IllegalArgumentException("Unsupported key type");
        }

        try {
            // Derivation mode 1 yields the encryption key, mode 2 the MAC key
            final SecretKey kEnc = Util.deriveKey(keyBytes, 1);
            final SecretKey kMac = Util.deriveKey(keyBytes, 2);

            return new BACProtocol(service, maxTranceiveLength, extendedLength)
                .doBAC(kEnc, kMac);

        } catch (GeneralSecurityException e) {
            // Key-derivation failures are rethrown as CardServiceException, with the original
            // exception kept as the cause.
            throw new CardServiceException("Error during BAP", e);
        }
    }
}

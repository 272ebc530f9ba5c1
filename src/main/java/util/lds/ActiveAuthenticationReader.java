/*
 * Reads a whole DG15 data group into memory and parses it with JMRTD. It then exposes the group's
 * public key together with a hex dump of the bytes that were read. Parsing happens in the
 * constructor, so malformed input fails there with IOException.
 */
package util.lds;

import com.lanlazo.nfc.science.api.models.CardActiveAuthenticationDetails;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;

import org.jmrtd.lds.icao.DG15File;

public final class ActiveAuthenticationReader {
    private final byte[] rawBytes;

    private final ByteArrayInputStream rawStream;

    private final DG15File cardActiveAuthenticationDetailsFile;

    public ActiveAuthenticationReader(InputStream inputStream) throws IOException {
        // The bytes are kept so that the hex in toModel matches exactly what was read from the
        // stream.
        rawBytes = BytesKt.allBytes(inputStream);
        rawStream = BytesKt.toInputStream(rawBytes);
        cardActiveAuthenticationDetailsFile = new DG15File(rawStream);
    }

    public CardActiveAuthenticationDetails toModel() {
        PublicKey publicKey = cardActiveAuthenticationDetailsFile.getPublicKey();

        String hex = BytesKt.toHexString(rawBytes);

        return new CardActiveAuthenticationDetails(publicKey, hex);
    }
}

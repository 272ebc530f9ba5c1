/*
 * Buffers a DG14 security-info data group and reports it as a hex string of the raw bytes.
 * Construction throws if JMRTD cannot parse the contents.
 */
package util.lds;

import com.lanlazo.nfc.science.api.models.CardAdditionalSecurityDetails;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.jmrtd.lds.icao.DG14File;

public final class SecurityInfoReader {
    private final byte[] rawBytes;

    private final ByteArrayInputStream rawStream;

    public SecurityInfoReader(InputStream inputStream) throws IOException {
        rawBytes = BytesKt.allBytes(inputStream);
        rawStream = BytesKt.toInputStream(rawBytes);
        // Parsed only to validate the file contents
        new DG14File(rawStream);
    }

    public CardAdditionalSecurityDetails toModel() {
        String hex = BytesKt.toHexString(rawBytes);

        return new CardAdditionalSecurityDetails(hex);
    }
}

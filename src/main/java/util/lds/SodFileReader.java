/*
 * Reads the document security object, parses it with JMRTD's SODFile, and reports its digest
 * algorithms and per-data-group hashes along with a hex string. The hex covers only the value part
 * of the outer TLV, while the parser receives the full bytes. Both views come from the same
 * buffered array.
 */
package util.lds;

import com.lanlazo.nfc.science.api.models.CardSecurityDocumentObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import kotlin.io.ByteStreamsKt;

import net.sf.scuba.tlv.TLVInputStream;

import org.jmrtd.lds.SODFile;

public final class SodFileReader {
    private final byte[] rawBytes;

    private final ByteArrayInputStream rawStream;

    private final SODFile sodFile;

    private final byte[] truncatedRawBytes;

    public SodFileReader(InputStream inputStream) throws IOException {
        rawBytes = BytesKt.allBytes(inputStream);

        // Skip the outer tag and length to keep only the value bytes
        TLVInputStream tlvStream = new TLVInputStream(BytesKt.toInputStream(rawBytes));
        tlvStream.readTag();
        tlvStream.readLength();
        // Reads to the end of the stream, so any bytes past the declared length are also included.
        truncatedRawBytes = ByteStreamsKt.readBytes(tlvStream);
        // A fresh stream over the full array is needed because the TLV stream has already been
        // consumed.
        rawStream = BytesKt.toInputStream(rawBytes);
        sodFile = new SODFile(rawStream);
    }

    public CardSecurityDocumentObject toModel() {
        String digestAlgorithm = sodFile.getDigestAlgorithm();
        String signerInfoDigestAlgorithm = sodFile.getSignerInfoDigestAlgorithm();

        Map<Integer, byte[]> dataGroupHashes = sodFile.getDataGroupHashes();

        String sodRaw = BytesKt.toHexString(truncatedRawBytes);

        return new CardSecurityDocumentObject(
            digestAlgorithm,
            signerInfoDigestAlgorithm,
            dataGroupHashes,
            sodRaw
        );
    }
}

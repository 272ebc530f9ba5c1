/*
 * Buffers a data group and, when the document is an eID card or passport, parses it as
 * AdditionalDetailsFile to build additional card details. EU driving licences and unmatched types
 * get no parser. The hex of the buffered bytes is attached to any non-null model the parser
 * returns.
 */
package util.lds;

import com.lanlazo.nfc.science.api.DocTypeMatcher;
import com.lanlazo.nfc.science.api.models.CardAdditionalDetails;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import util.datagroup.AdditionalDetailsFile;

public final class OptionalDocumentReader {
    private final byte[] rawBytes;

    private final ByteArrayInputStream rawStream;

    private final AdditionalDetailsFile optionalFile;

    public OptionalDocumentReader(DocTypeMatcher docType, InputStream inputStream) throws IOException {
        AdditionalDetailsFile file;

        rawBytes = BytesKt.allBytes(inputStream);
        rawStream = BytesKt.toInputStream(rawBytes);

        if (docType.isEuDrivingLicence()) {
            file = null;
        } else if (docType.isEId() | docType.isPassport()) {
            file = new AdditionalDetailsFile(rawStream);
        } else {
            file = null;
        }

        optionalFile = file;
    }

    public CardAdditionalDetails toModel() {
        CardAdditionalDetails model = null;

        // Yields null when no parser exists or when the parser returns null; the hex is set only
        // on a non-null model.
        if (optionalFile != null && (model = optionalFile.toModel()) != null) {
            model.setHexString(BytesKt.toHexString(rawBytes));
        }

        return model;
    }
}

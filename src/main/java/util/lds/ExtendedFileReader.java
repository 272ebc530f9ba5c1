/*
 * Buffers a data group and parses it with the driving-permit PersonalDetailsFile, but only for EU
 * driving licences; other document types keep a null parser. toModel returns the parsed optional
 * details stamped with the hex of the raw bytes, or null.
 */
package util.lds;

import com.lanlazo.nfc.science.api.DocTypeMatcher;
import com.lanlazo.nfc.science.api.models.CardHolderOptionalDetails;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import util.drivingpermit.PersonalDetailsFile;

public final class ExtendedFileReader {
    private final byte[] rawBytes;

    private final ByteArrayInputStream rawStream;

    private final PersonalDetailsFile extendedFile;

    public ExtendedFileReader(DocTypeMatcher docType, InputStream inputStream) throws IOException {
        rawBytes = BytesKt.allBytes(inputStream);
        rawStream = BytesKt.toInputStream(rawBytes);

        if (docType.isEuDrivingLicence()) {
            extendedFile = new PersonalDetailsFile(rawStream);
        } else {
            extendedFile = null;
        }
    }

    public CardHolderOptionalDetails toModel() {
        CardHolderOptionalDetails model;

        // The instanceof test also serves as the null check, because a null field fails it.
        if (extendedFile instanceof PersonalDetailsFile) {
            model = extendedFile.toDetails();
            model.setHexString(BytesKt.toHexString(rawBytes));
        } else {
            model = null;
        }

        return model;
    }
}

/*
 * Buffers a primary data group and parses it according to document type. EU driving licences are
 * parsed as DrivingPermitFile, eID cards and passports as MrzFile, and anything else is not
 * parsed. toModel converts the parsed file into a BaseDetails model and stores the hex of the raw
 * bytes as its value.
 */
package util.lds;

import com.lanlazo.nfc.science.api.DocTypeMatcher;
import com.lanlazo.nfc.science.api.models.BaseDetails;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.jmrtd.lds.AbstractTaggedLDSFile;

import util.datagroup.MrzFile;
import util.drivingpermit.DrivingPermitFile;

public final class TaggedFileReader {
    private final byte[] rawBytes;

    private final ByteArrayInputStream rawStream;

    private final AbstractTaggedLDSFile taggedFile;

    public TaggedFileReader(DocTypeMatcher docType, InputStream inputStream) throws IOException {
        AbstractTaggedLDSFile file;

        rawBytes = BytesKt.allBytes(inputStream);
        rawStream = BytesKt.toInputStream(rawBytes);

        if (docType.isEuDrivingLicence()) {
            file = new DrivingPermitFile(rawStream);
        } else if (docType.isEId() | docType.isPassport()) {
            file = new MrzFile(rawStream);
        } else {
            file = null;
        }

        taggedFile = file;
    }

    public BaseDetails toModel() {
        BaseDetails model;

        // Both branches set the same raw hex as the value; when no parser was chosen, the result
        // is null.
        if (taggedFile instanceof MrzFile) {
            model = ((MrzFile) taggedFile).toModel();
            model.setValue(BytesKt.toHexString(rawBytes));
        } else if (taggedFile instanceof DrivingPermitFile) {
            model = ((DrivingPermitFile) taggedFile).toModel();
            model.setValue(BytesKt.toHexString(rawBytes));
        } else {
            model = null;
        }

        return model;
    }
}

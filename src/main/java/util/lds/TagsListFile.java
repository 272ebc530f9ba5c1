/*
 * Parses a tag-list file by document type, using ComFile for EU driving licences and JMRTD's
 * COMFile for eID cards and passports, and exposes the tag list it declares. Unlike the reader
 * classes, this class hands the stream straight to the parser without buffering it. The stream
 * object is kept as a field. Equality, hashing and toString are built from the document type and
 * the stream, not from the parsed file.
 */
package util.lds;

import com.lanlazo.nfc.science.api.DocTypeMatcher;

import java.io.IOException;
import java.io.InputStream;

import org.jmrtd.lds.AbstractTaggedLDSFile;
import org.jmrtd.lds.icao.COMFile;

import kotlin.jvm.internal.Intrinsics;
import util.drivingpermit.ComFile;

public final class TagsListFile {
    private final DocTypeMatcher docType;

    private final InputStream inputStream;

    private final AbstractTaggedLDSFile file;

    public TagsListFile(DocTypeMatcher docType, InputStream inputStream) throws IOException {
        AbstractTaggedLDSFile file;
        this.docType = docType;
        this.inputStream = inputStream;

        if (docType.isEuDrivingLicence()) {
            file = new ComFile(inputStream);
        } else if (docType.isEId() | docType.isPassport()) {
            file = new COMFile(inputStream);
        } else {
            file = null;
        }

        this.file = file;
    }

    public int[] getTagList() {
        AbstractTaggedLDSFile tagFile = file;
        if (tagFile instanceof COMFile) {
            return ((COMFile) tagFile).getTagList();
        } else if (tagFile instanceof ComFile) {
            return ((ComFile) tagFile).getTagList();
        } else {
            // Returns null when the document type matched neither branch, so no parser was
            // created.
            return null;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TagsListFile) {
                TagsListFile otherFile = (TagsListFile) other;
                // The parsed file is not compared, so equality follows the constructor arguments.
                if (Intrinsics.areEqual(this.docType, otherFile.docType) && Intrinsics.areEqual(this.inputStream, otherFile.inputStream)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        DocTypeMatcher type = this.docType;
        // Null fields hash as 0; the type's hash is multiplied by 31 before the stream's hash is
        // added.
        int result = (type != null ? type.hashCode() : 0) * 31;
        InputStream stream = this.inputStream;
        return result + (stream != null ? stream.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "TagsListFile(docType=" + this.docType + ", inputStream=" + this.inputStream + ")";
    }
}

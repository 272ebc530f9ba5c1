package util.datagroup;

import com.lanlazo.nfc.science.api.models.p;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.jmrtd.lds.icao.DG12File;

import kotlin.jvm.internal.Intrinsics;

public final class AdditionalDetailsFile extends DG12File {

    public AdditionalDetailsFile(InputStream inputStream) throws IOException {
        super(inputStream);
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
    }

    /**
     * Copies the DG12 issuing authority, date of issue and other persons' names. Mask 8 leaves the
     * fourth argument, the null, at its default.
     */
    public final p toModel() {
        String issuingAuthority = getIssuingAuthority();
        String dateOfIssue = getDateOfIssue();
        List<String> namesOfOtherPersons = getNamesOfOtherPersons();
        return new p(issuingAuthority, dateOfIssue, namesOfOtherPersons, null, 8, null);
    }
}

package util.datagroup;

import com.lanlazo.nfc.science.api.models.CardAdditionalDetails;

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
     * Copies the DG12 issuing authority, date of issue and other persons' names; the hex string
     * is set later by the reader.
     */
    public final CardAdditionalDetails toModel() {
        String issuingAuthority = getIssuingAuthority();
        String dateOfIssue = getDateOfIssue();
        List<String> namesOfOtherPersons = getNamesOfOtherPersons();
        return new CardAdditionalDetails(issuingAuthority, dateOfIssue, namesOfOtherPersons, null);
    }
}

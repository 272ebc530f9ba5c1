/*
 * Reads a DG1 machine-readable-zone file through the JMRTD parent constructor and flattens its
 * MRZInfo into a TdDetails model. toModel fetches each field once and fails with a
 * NullPointerException on any null field except the personal number. It passes both name fields
 * through BytesKt.removeFillerChars and turns the gender enum into a word.
 */
package util.datagroup;

import com.lanlazo.nfc.science.api.models.TdDetails;

import java.io.IOException;
import java.io.InputStream;

import kotlin.NoWhenBranchMatchedException;

import net.sf.scuba.data.Gender;

import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.MRZInfo;

import kotlin.jvm.internal.Intrinsics;
import util.lds.BytesKt;

public final class MrzFile extends DG1File {

    public MrzFile(InputStream inputStream) throws IOException {
        super(inputStream);
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
    }

    public final TdDetails toModel() {
        MRZInfo mrzInfo = getMRZInfo();
        Gender gender = mrzInfo.getGender();
        // A null gender stops here with a NullPointerException rather than reaching the switch.
        Intrinsics.checkNotNull(gender);
        String genderString;
        // Each of the four Gender constants maps to a capitalised English word, e.g. MALE gives
        // "Male"; any other constant reaches the default branch and throws
        // NoWhenBranchMatchedException.
        switch (gender) {
            case FEMALE:
                genderString = "Female";
                break;
            case MALE:
                genderString = "Male";
                break;
            case UNKNOWN:
                genderString = "Unknown";
                break;
            case UNSPECIFIED:
                genderString = "Unspecified";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        String tag = mrzInfo.getDocumentNumber();
        Intrinsics.checkNotNullExpressionValue(tag, "documentNumber");
        String tag2 = mrzInfo.getSecondaryIdentifier();
        Intrinsics.checkNotNullExpressionValue(tag2, "secondaryIdentifier");
        String givenNames = BytesKt.removeFillerChars(tag2, "");
        String tag3 = mrzInfo.getPrimaryIdentifier();
        Intrinsics.checkNotNullExpressionValue(tag3, "primaryIdentifier");
        String surname = BytesKt.removeFillerChars(tag3, "");
        String tag4 = mrzInfo.getIssuingState();
        Intrinsics.checkNotNullExpressionValue(tag4, "issuingState");
        String nationality = mrzInfo.getNationality();
        Intrinsics.checkNotNullExpressionValue(nationality, "nationality");
        String dateOfBirth = mrzInfo.getDateOfBirth();
        Intrinsics.checkNotNullExpressionValue(dateOfBirth, "dateOfBirth");
        String dateOfExpiration = mrzInfo.getDateOfExpiry();
        Intrinsics.checkNotNullExpressionValue(dateOfExpiration, "dateOfExpiry");
        String tag5 = mrzInfo.getDocumentCode();
        Intrinsics.checkNotNullExpressionValue(tag5, "documentCode");
        // Unlike the other fields, the personal number is not null-checked, so TdDetails may
        // receive null here.
        String personalNumber = mrzInfo.getPersonalNumber();
        // The MRZInfo's own string form is kept whole as the last TdDetails argument.
        String mrzData = mrzInfo.toString();
        Intrinsics.checkNotNullExpressionValue(mrzData, "toString()");
        // Argument order matters here: issuing state comes before nationality, and the expiry date
        // follows the birth date.
        return new TdDetails(tag, givenNames, surname, genderString, tag4, nationality, dateOfBirth, dateOfExpiration, tag5, personalNumber, mrzData);
    }
}

/*
 * Reads a DG11 file through the JMRTD parent constructor and copies its holder fields into a
 * CardHolderAdditionalDetails model. Every getter value is passed through unchanged, nulls
 * included, except place of birth, which is flattened from a list into one string.
 */
package util.datagroup;

import com.lanlazo.nfc.science.api.models.CardHolderAdditionalDetails;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jmrtd.lds.icao.DG11File;

import kotlin.jvm.internal.Intrinsics;

public final class PersonalDetailsFile extends DG11File {

    public PersonalDetailsFile(InputStream inputStream) throws IOException {
        super(inputStream);
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
    }

    public final CardHolderAdditionalDetails toModel() {
        String nameOfHolder = getNameOfHolder();
        List<String> otherNames = getOtherNames();
        List<String> placeOfBirth = getPlaceOfBirth();
        List<String> permanentAddress = getPermanentAddress();
        String telephone = getTelephone();
        String personalNumber = getPersonalNumber();
        String profession = getProfession();
        String title = getTitle();
        String personalSummary = getPersonalSummary();
        // Joins the place-of-birth parts with a comma and a space, e.g. ["Lyon", "France"] gives
        // "Lyon, France"; an empty list gives an empty string, and null stays null.
        String placeOfBirth2 = placeOfBirth != null ? String.join(", ", placeOfBirth) : null;
        List<String> otherValidTDNumbers = getOtherValidTDNumbers();
        String custodyInformation = getCustodyInformation();
        // The hex string, the twelfth argument, is set later by the reader.
        return new CardHolderAdditionalDetails(nameOfHolder, otherNames, placeOfBirth2, permanentAddress, telephone, personalNumber, profession, title, personalSummary, otherValidTDNumbers, custodyInformation, null);
    }
}

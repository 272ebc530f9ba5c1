/*
 * Converts a raw PointOfContactListResult, such as the one PointOfContactRepository returns, into
 * PointOfContact domain objects. The public method walks the wrapped collection in order and hands
 * each entry's details to a private per-item copy.
 */
package util.contactmapper;

import com.calrinor.nl.mobile.payments.modules.contact.data.dao.result.PointOfContactListResult;
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.PointOfContact;

import java.util.ArrayList;
import java.util.List;

public class PointOfContactMapper
{

    public static List<PointOfContact> mapPointOfContacts( PointOfContactListResult pointOfContactsResponse )
    {
        final PointOfContactListResult.PointOfContactCollection pointOfContactsList = pointOfContactsResponse.pointOfContactList;

        // This stays null when the list is empty, so callers must treat null as no contacts. The
        // response, its collection and the list itself must be non-null, or this throws
        // NullPointerException.
        List<PointOfContact> pointOfContacts = null;

        if( !pointOfContactsList.pointOfContacts.isEmpty() )
        {
            pointOfContacts = new ArrayList<>();
            for( PointOfContactListResult.PointOfContactWrapper i : pointOfContactsList.pointOfContacts )
            {
                pointOfContacts.add( mapPointOfContact( i.pointOfContact ) );
            }
        }
        return pointOfContacts;
    }

    /**
     * Copies five fields one to one, so the details object must be non-null.
     */
    private static PointOfContact mapPointOfContact( PointOfContactListResult.PointOfContactDetails pointOfContactDetails )
    {
        final PointOfContact pointOfContact = new PointOfContact();
        pointOfContact.setName( pointOfContactDetails.name );
        pointOfContact.setImageUrl( pointOfContactDetails.imageUrl );
        pointOfContact.setBranchOfficeName( pointOfContactDetails.branchOfficeName );
        pointOfContact.setPhoneNumber( pointOfContactDetails.phoneNumber );
        pointOfContact.setTypeDetails( pointOfContactDetails.typeDetails );

        return pointOfContact;
    }

}

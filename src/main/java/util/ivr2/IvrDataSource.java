/*
 * Supplies IVR menu data: a main menu, a sub-list by parent id, phone details that may be null,
 * and the flow name.
 */
package util.ivr2;

import com.calrinor.nl.mobile.payments.modules.contact.data.domain.Ivr;
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrData;

import javax.annotation.Nullable;

public interface IvrDataSource
{
    Ivr getMainMenu();

    IvrData.IvrList getItemMenu( String parentId );

    @Nullable
    IvrData.IvrPhone getPhoneDetails( String id );

    String getIvrFlowName();
}

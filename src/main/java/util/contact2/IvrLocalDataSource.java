package util.contact2;

import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.Ivr;
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrData;
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrType;
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrSection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.ivr2.IvrDataSource;
import util.manager.AccountStore;
import util.network.DeviceSessionService;
import util.text2.Translations;

/**
 * Builds the IVR menu from current-language config strings. Keys are an id plus a suffix such as
 * _ITEMS, _TITLE or _TYPE, and list values are comma-separated ids.
 */
public class IvrLocalDataSource
implements IvrDataSource
{
    private final Translations configStore;
    private final AccountStore sessionStore;
    private final DeviceSessionService featureFlags;

    public IvrLocalDataSource(Translations configStore
            , AccountStore sessionStore
            , DeviceSessionService featureFlags)
    {
        this.configStore = configStore;
        this.sessionStore = sessionStore;
        this.featureFlags = featureFlags;
    }


    /**
     * Returns the list of Items for the given section list. This list could also contain further nested lists.
     *
     * @param forKey key for looking up the list of ivr items for the given flow
     * @return the list of Items for the given section list (this list could also contain further nested lists).
     */
    @Override
    public IvrData.IvrList getItemMenu( final String forKey )
    {
        // Top-level lookup, so forWhom is empty.
        return buildItemList( forKey, "_ITEMS", true, "" );
    }

    /**
     *
     * @param forKey key for looking up the phone details for the given flow
     * @return returns the phone details as resolved from the local store
     */
    @Override
    public IvrData.IvrPhone getPhoneDetails( String forKey )
    {
        return buildPhoneDetails( forKey, "" );
    }

    /**
     * Returns the main menu configured for the user's flow
     *
     * @return the main menu configured for the user's flow
     */
    @Override
    public Ivr getMainMenu()
    {
        // With flow name IVR_BASIC this reads the key IVR_BASIC_MAIN_SECTIONS.
        return buildSectionMenu( getIvrFlowName(), "_MAIN_SECTIONS" );
    }

    @Override
    public String getIvrFlowName()
    {
        // the user's own flow when enabled and present, "IVR_BASIC" otherwise
        UserProfile user = sessionStore.getSelectedAccount();
        // Short-circuit means the account is dereferenced only when hasSessionOpen returns
        // true.
        return featureFlags.hasSessionOpen() && user.lastName != null ? user.lastName : "IVR_BASIC";
    }

    /**
     * Resolves an item by its configured type into a list or a phone contact, or null for any other type.
     */
    private IvrData resolveNode( String itemId, String forWhom )
    {
        // Types other than LIST and PHONE return null, and callers drop them.
        final String typeKey = getType( itemId );
        final IvrType ivrType = IvrType.fromString( typeKey );
        switch( ivrType )
        {
            case LIST:
                // Nested lists are built non-flat, so their items are not loaded here; they are
                // fetched later through getItemMenu.
                return buildItemList( itemId, "_ITEMS", false, forWhom );

            case PHONE:
                return buildPhoneDetails( itemId, forWhom );

        }
        return null;
    }

    /**
     * Returns the section list for the given section or an empty list if no items were specified.
     *
     * @return the section list as configured
     */
    private Ivr buildSectionMenu( String ivrFlow, String suffix )
    {
        String sectionMenuList = lookupConfig( ivrFlow + suffix );
        // A null or empty config value gives a menu with no sections and no items.
        if( TextUtils.isEmpty(sectionMenuList))
        {
            return new Ivr( Collections.emptyList(), new IvrData.IvrList( Collections.emptyList() ) );
        }

        // Tokens are not trimmed, so a space after a comma becomes part of the key; split also
        // drops trailing empty tokens.
        String[] tokens = sectionMenuList.split( "," );
        final List<IvrSection> sectionIds = new ArrayList<>();
        for( String token: tokens )
        {
            String title = lookupConfig(token + "_TITLE");
            sectionIds.add(new IvrSection( title, token ) );
        }

        List<IvrData> nodes = new ArrayList<>();
        for( IvrSection sec: sectionIds )
        {
            // The section title is passed as forWhom, so every item under the section carries it.
            IvrData.IvrList list = buildItemList( sec.getPrefix(), "_ITEMS", true, sec.getTitle() );
            List<IvrData> listData = list.getChildren();
            // Section items are merged into one flat list in section order.
            nodes.addAll( listData );
        }

        final IvrData.IvrList mainList = new IvrData.IvrList( nodes );
        return new Ivr( sectionIds, mainList );
    }

    /**
     * @return the list of IvrData in this section as configured.
     */
    private IvrData.IvrList buildItemList( final String itemId,
                                                        final String suffix,
                                                        boolean flat,
                                                        final String forWhom )
    {
        String itemIds = lookupConfig( itemId + suffix );

        if( TextUtils.isEmpty(itemIds))
        {
            return IvrData.IvrList.Companion.getEMPTY();
        }

        final List<IvrData> ivrData;

        // Callers pass only _ITEMS here, so the title always comes from the id's _TITLE key.
        String title = "_MAIN_ITEMS".equals( suffix ) ?  "_MAIN_ITEMS" : getTitle( itemId );

        if( flat )
        {
            String[] tokens = itemIds.split( "," );
            ivrData = new ArrayList<>( tokens.length );
            for( String s : tokens )
            {
                IvrData data = resolveNode( s, forWhom );
                // Unresolved items are skipped, so the list may be shorter than the configured
                // ids.
                if( data != null )
                {
                    ivrData.add( data );
                }
            }
        }
        else
        {
            // Non-flat lists keep id, title and forWhom but no children.
            ivrData = Collections.emptyList();
        }

        return new IvrData.IvrList( itemId, forWhom, title, ivrData );
    }


    /**
     * Returns the IvrContact for the given resource identifier, or null if no title or number is found.
     *
     * @param resId the resource id used for resolving IvrData
     * @return the IvrData for the given resource id
     */
    private IvrData.IvrPhone buildPhoneDetails( final String resId, final String forWhom )
    {
        String title = getTitle( resId );
        String number = getNumber( resId );
        String alert = getAlert( resId );
        String context = getContext( resId );
        String alertAuth = getAlertAuth( resId );
        String openingHours = getOpeningHours( resId );

        // Title and number are required; alert, context, alert auth and opening hours may be null.
        return title != null && number != null ? new IvrData.IvrPhone( resId, forWhom, title, number, alert, context, alertAuth, openingHours ) : null;
    }

    /**
     * @return the phone number
     */
    private String getNumber(final String parent )
    {
        return lookupConfig( parent + "_NUMBER" );
    }

    /**
     * @return the context
     */
    private String getContext(final String parent )
    {
        return lookupConfig( parent + "_CONTEXT" );
    }

    /**
     * @return alert auth
     */
    private String getAlertAuth(final String parent )
    {
        return lookupConfig( parent + "_ALERT_AUTH" );
    }

    /**
     * @return opening hours
     */
    private String getOpeningHours(final String parent )
    {
        return lookupConfig( parent + "_OPENING_HOURS" );
    }

    /**
     * @param parent context string
     * @return the alert for this section, or null if none is found
     */
    private String getAlert(final String parent )
    {
        return lookupConfig( parent + "_ALERT" );
    }

    /**
     * @param parent context string
     * @return the title
     */
    private String getTitle(final String parent )
    {
        return lookupConfig( parent + "_TITLE" );
    }

    /**
     *
     * @param parent context string
     * @return the IvrData type
     */
    private String getType( final String parent )
    {
        return lookupConfig( parent + "_TYPE" );
    }

    /**
     * Looks up a value in the current language.
     *
     * @param id the id for looking up the value
     * @return the value for the current language
     */
    private String lookupConfig( final String id )
    {
        return configStore.getCurrentLanguageString( id );
    }

}

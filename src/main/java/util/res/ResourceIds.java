/*
 * Exposes the main content view id as a constant in a nested holder.
 */
package util.res;

import com.calrinor.nl.mobile.payments.R;

public final class ResourceIds {

    public static final class Ids {

        public static final int contentId = R.id.content_main;
    }
}

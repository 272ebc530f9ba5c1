/*
 * Declares one integer resource identifier constant inside a nested class.
 */
package com.calrinor.nl.mobile.payments.core.featuretoggle;

public final class FeatureToggleResources
{
    public static final class ResourceIds
    {
        public static final int resourceId = 2132148225;
    }
}

/*
 * Holds one integer drawable resource identifier as a compile-time constant in a nested holder
 * class.
 */
package com.calrinor.nl.mobile.modules.customeronboarding.dynamic_bottom_list_layout;

public final class DynamicBottomListLayoutIds {

    public static final class DrawableIds {
        public static final int drawableId = 2131232937;

    }
}

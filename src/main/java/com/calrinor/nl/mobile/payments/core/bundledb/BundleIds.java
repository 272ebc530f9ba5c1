/*
 * Groups three integer string resource identifiers as compile-time constants under one nested
 * holder class, for code that refers to them by field name.
 */
package com.calrinor.nl.mobile.payments.core.bundledb;

public final class BundleIds {

    public static final class StringIds {
        public static final int emptyKey = 2131952193;
        public static final int missingString = 2131952194;
        public static final int missingTranslation = 2131952270;

    }
}

/*
 * Holds three consecutive string resource IDs as compile-time int constants in one nested group.
 */
package util.resourceids;

public final class ResourceIds {

    public static final class ResourceIdGroup {
        public static final int stringPrimary = 2131558602;
        public static final int stringSecondary = 2131558603;
        public static final int stringTertiary = 2131558604;
    }

}

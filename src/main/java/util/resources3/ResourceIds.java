/*
 * Holds one fixed integer view id as a compile-time constant inside a nested ViewIds class.
 */
package util.resources3;

public final class ResourceIds
{
    public static final class ViewIds
    {
        public static final int viewId = 2131366528;
    }
}

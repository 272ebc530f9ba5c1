/*
 * Reports a permission request outcome as a code plus a granted flag.
 */
package util.scroll;

import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode;

public interface PermissionCallback {

    void onPermissionResult(PermissionCode code, boolean granted);
}

/*
 * Lists names and checks whether a user id is among them; both calls may throw j.
 */
package util.registry2;

import com.welrotec.idp.mobile.core.j;

import java.util.Set;

public interface NameRegistry {

    Set<String> getNames() throws j;

    boolean contains(String userId) throws j;
}

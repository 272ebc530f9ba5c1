/*
 * Read and delete access to a path-addressed store whose calls may fail with AuthException;
 * lookups return strings, attribute tables, or arrays of SessionCredential for child nodes and
 * tagged items.
 */
package util.xml;

import java.util.Hashtable;

import util.credential.SessionCredential;
import util.auth.AuthException;

public interface DataStore {
	public String getToken() throws AuthException;
    /**
     * Unlike getValue, this declares no AuthException and takes a SessionCredential parameter
     * named def.
     */
    public String getValueWithDefault(String path, String name, SessionCredential def);
    public String getValue(String path, String name) throws AuthException;
    public Hashtable<String, String> getAttributes(java.lang.String path) throws AuthException;
    public SessionCredential[] getChildren(String path) throws AuthException;
    public SessionCredential[] getItems(java.lang.String path, java.lang.String tag) throws AuthException;
    public String getText(java.lang.String path) throws AuthException;
    public void delete(String path) throws AuthException;
}

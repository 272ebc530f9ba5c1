/*
 * Contract for turning an XML string into a DOM Document, failing with AuthException.
 */
package util.xml;

import org.w3c.dom.Document;

import util.auth.AuthException;

public abstract interface DocumentParser {
    public abstract Document parse(java.lang.String xml) throws AuthException;
}

package util.codec;

import java.security.GeneralSecurityException;
import java.util.Hashtable;
import java.util.List;
import util.auth.AuthException;
import util.credential.SessionCredential;
import util.xml.DocumentParser;

interface Cipher2 {
    String sign(String data, SessionState sc) throws AuthException;

    String encrypt(String data, String[] attrs, SessionCredential iv) throws AuthException;

    String seal(SessionCredential sp, SessionCredential a, int n, SessionCredential nn, SessionCredential s,
                SessionCredential p, SessionCredential iv, SessionCredential d) throws AuthException;

    String decrypt(SessionCredential spb, SessionCredential a, SessionCredential f)
            throws AuthException, GeneralSecurityException;

    SessionState buildEnvelope(String h, Hashtable<String, String> attrs, String tag) throws AuthException;

    boolean authorize(DocumentParser s, List<SessionCredential> users);

    String[] splitBlocks(SessionCredential n, SessionCredential b, SessionCredential iv, int d, SessionCredential u)
            throws AuthException;
}

/*
 * Holds a mail-style message whose locale, content type, content credential and subject session
 * credential are marked with @Expose and @FieldName for serialization under fixed names. The
 * content and subject getters hand back a credential derived from the stored one, not the stored
 * field. The interface methods b() and c() return interned strings produced by unmask, which
 * depends on xorKey. The static block sets keyBytes, DEFAULT_FLAGS, the two state fields and
 * xorKey when the class loads.
 */
package util.message2;

import util.credential.Credential;
import util.credential.SessionCredential;
import com.google.gson.annotations.Expose;
import util.serialization.FieldName;
import com.welrotec.idp.mobile.oob.message.l;

public class MailMessage extends BaseMessage implements l {

    public static byte[] keyBytes = null;
    public static int DEFAULT_FLAGS = 0;

    private static int lastState;
    private static int nextState;
    private static long xorKey;

    @FieldName(name = "locale")
    @Expose
    private String locale;

    @FieldName(name = "contentType")
    @Expose
    private String  contentType  ;

    @FieldName(name = "content")
    @Expose
    private Credential content;

    @FieldName(name = "subject")
    @Expose
    private SessionCredential subject;


    public String getLocale() { return locale; }


    public String getContentType () { return contentType; }

    // Decodes a string whose first char, together with xorKey, masks the remaining chars
    private static String unmask(String s) {
        char [] chars = s.toCharArray();
        int r = chars[0];
        char [] ret = new char[chars.length -1];
        for( int i = 1; i < chars.length; )
        {
            // Multiplication binds tighter than XOR, so each char is XORed with i times the first
            // char and with xorKey, and the cast to char keeps only the low 16 bits.
            ret[i - 1] = (char)(int)(chars[i] ^ i * r ^ xorKey);
            i++;
        }
        return new String(ret);
    }


    /**
     * Returns what nextCredential gives for the stored content, not the field itself, or null when
     * no content is set.
     */
    public Credential getContent () {
        Credential ret = null;
        if (this.content != null) {
            ret = this.content.nextCredential();
        }
        return ret;
    }

    /**
     * Returns what renew gives for the stored subject, or null when no subject is set.
     */
    public SessionCredential getSubject3 () {
        SessionCredential session = null;
        if (null != subject) {
            session = this.subject.renew();
        }
        return session;
    }



    @Override
    public String b()     { return unmask("").intern(); }

    @Override
    public String c()    { return unmask("").intern(); }


    // Builds a string by walking keyBytes from the given offsets
    private static String decodeString(byte byte1, byte byte2, short short1) {
        // For example, byte1 of 2 gives a length of 16 and byte2 of 0 starts j at 104; each later
        // byte adds the next keyBytes entry plus 3 to j.
        int length = byte1 * 4 + 8;
        int j = byte2 * 4 + 104;
        int l = short1 + 4;
        byte[] key = keyBytes;
        byte abyte0[] = new byte[length];
        int last = length - 1;
        int k = 0;
        if (key == null) {
            j = l + j + 3;
        }
        while (true) {
            l++;
            abyte0[k] = (byte) j;
            if (k == last) {
                return new String(abyte0, 0);
            }
            k++;
            j = j + key[l] + 3;
        }
    }

    /**
     * Called first in the static block, so keyBytes and DEFAULT_FLAGS are assigned before the
     * state fields and xorKey.
     */
    private static void initStatics() {
        keyBytes = new byte[]{
        };
        DEFAULT_FLAGS = 147;
    }
    static {

        initStatics();
        lastState = 0;
        nextState = 1;
        xorKey = 4710026740461607096L;
    }


}

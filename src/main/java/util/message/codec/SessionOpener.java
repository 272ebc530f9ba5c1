/*
 * Turns received bytes back into a MailMessage: the bytes are decoded with a charset name built at
 * run time, Gson parses the JSON, and RootPolicyGuard then checks the message and its details,
 * subject, content type and content. Each check gets the shared label subj plus a second string
 * built by decodeWords. A charset failure becomes exception a and a JSON failure becomes
 * MessageParseException, each carrying the exception's detail text read by reflection. The subject
 * parameter is not read.
 */
package util.message.codec;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import util.credential.Credential;
import util.crypto4.KeyedBlockCipher;
import util.json2.GsonHolder;
import util.message2.MailMessage;
import util.messaging.MessageParseException;
import util.oob3.OobMessenger;
import util.oobroot.RootPolicyGuard;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;

public class SessionOpener implements OobMessenger {


    @Override
    public com.welrotec.idp.mobile.oob.message.e createMessage(String subject, byte[] messageContent) throws com.welrotec.idp.mobile.oob.a {
        // Color.red(0) extracts bits 16 to 23 of the colour int 0, which is 0, so 31 chars are
        // kept.
        String subj = decodeWords(new int[] {
        }, 31 - Color.red(0)).intern();
        String jsonString;
        MailMessage mailMessage;

        try {
            float scrollFriction = ViewConfiguration.getScrollFriction();
            // The sign expression gives 1, 0 or -1 for positive, zero or negative friction, so the
            // length passed is 5, 6 or 7.
            jsonString = new String(messageContent, decodeWords(new int[] {},
                    6 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)).intern());
            // A null result from Gson is caught by requireNotNull below.
            mailMessage = GsonHolder.getGson().fromJson(jsonString, MailMessage.class);
        } catch (UnsupportedEncodingException ex) {
            String detail;
            try {
                // the exception's detail is read through a method looked up by its encoded name
                detail = (String) UnsupportedEncodingException.class
                        .getMethod(decodeString((byte) 0, (byte) -1, 0), (Class<?>[]) null)
                        .invoke(ex, (Object[]) null);
            } catch (Throwable reflectionError) {
                Throwable cause = reflectionError.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(reflectionError);
            }
            throw new com.welrotec.idp.mobile.oob.a(ex, detail);
        } catch (JsonParseException ex) {
            String detail;
            try {
                detail = (String) JsonParseException.class
                        .getMethod(decodeString((byte) 0, (byte) -1, 0), (Class<?>[]) null)
                        .invoke(ex, (Object[]) null);
            } catch (Throwable reflectionError) {
                Throwable cause = reflectionError.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(reflectionError);
            }
            throw new MessageParseException(ex, detail);
        }

        // This must come before the getters below, which would fail on a null message.
        RootPolicyGuard.requireNotNull(mailMessage, subj);

        // verify details --------------------------------------------------------------------
        String details = mailMessage.getDetails();
        float minVolume = AudioTrack.getMinVolume();
        // The sign of the minimum volume adds -1, 0 or 1 to 6, so the second string has 5 to 7
        // chars.
        RootPolicyGuard.throwWithMessage(details, subj, decodeWords(new int[] {
        },
                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 6)
                        .intern());

        String tstSubj = mailMessage.getSubject3();
        RootPolicyGuard.throwWithMessage(tstSubj, subj, decodeWords(new int[] {
        }, TextUtils.indexOf("", "") + 7).intern());

        // verify content-types and content ----------------------------------------------------
        String mmCType = mailMessage.getContentType();
        RootPolicyGuard.throwWithMessage(mmCType, subj, decodeWords(new int[] {
        }, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 11).intern());

        Credential content = mailMessage.getContent();

        RootPolicyGuard.throwWithMessage(content, subj, decodeWords(new int[] {
        }, (ViewConfiguration.getJumpTapTimeout() >> 16) + 7).intern());

        return mailMessage;
    }


    /**
     * decodeWords clones this array on each call, so whatever transformBlock does to its keys
     * never reaches this array or later calls.
     */
    private static int[] keyWords = new int[] {
    };

    /**
     * Each int is split into its high and low 16-bit chars, and two ints form one four-char block
     * for KeyedBlockCipher; for example, 0x00410042 and 0x00430044 give the chars 0x41, 0x42, 0x43
     * and 0x44 before the transform. Only len chars are kept, so len must not exceed twice the
     * count of ints.
     */
    private static String decodeWords(int[] sub, int len) {
        char[] buf = new char[4];
        char[] out = new char[sub.length << 1];

        int[] keys = keyWords.clone();

        // each pair of ints holds four chars that are decrypted as one block
        for (int idx = 0; idx < sub.length; idx += 2) {
            buf[0] = (char) (sub[idx] >> 16);
            buf[1] = (char) (sub[idx]);
            buf[2] = (char) (sub[idx + 1] >> 16);
            buf[3] = (char) (sub[idx + 1]);
            KeyedBlockCipher.transformBlock(buf, keys, false);
            // Each int yields two chars, so the block that begins at int idx is written from char
            // idx * 2.
            out[idx << 1] = buf[0];
            out[(idx << 1) + 1] = buf[1];
            out[(idx << 1) + 2] = buf[2];
            out[(idx << 1) + 3] = buf[3];
        }

        return new String(out, 0, len);
    }


    // <helper methods>
    private static String decodeString(byte trackIdx, byte idx, int count) {
        int semiPos = 103 - count * 2;
        int keyPos = 10 - trackIdx * 4;
        int pos = idx + 4;
        byte[] bytes = decodeTable;
        byte[] out = new byte[keyPos];
        int last = keyPos - 1;
        int outIdx = 0;
        if (bytes == null) {
            semiPos = last + -semiPos - 7;
        }
        // each byte is derived from the previous one and the next table entry
        while (true) {
            out[outIdx] = (byte) semiPos;
            pos++;
            if (outIdx == last) {
                return new String(out, 0);
            }
            semiPos = semiPos + -bytes[pos] - 7;
            outIdx++;
        }
    }

    private static void initDecodeTable() {
        decodeTable = new byte[] {
        };
        decodeOffset = 62;
    }

    /**
     * The erased cast lets checked throwables escape undeclared, so reflection failures reach the
     * caller as they are.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Declared before the static block, so they are set to their defaults first and then
     * overwritten by initDecodeTable.
     */
    public static byte[] decodeTable = null;
    public static int decodeOffset = 0;

    static { initDecodeTable(); }
    // </helper methods>

}

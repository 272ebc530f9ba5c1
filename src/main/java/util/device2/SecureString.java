/*
 * Keeps a string as its encoded bytes, together with a charset name and a length, on top of the
 * byte container it extends. The constructors either encode a String with the named charset or
 * take raw bytes. toString decodes a temporary copy and wipes that copy afterwards. renew, clone
 * and nextCredential all return a new instance with its own copy of the bytes and the same charset
 * and length. An unsupported charset is wrapped, reported through ErrorReporter and rethrown.
 */
package util.device2;

import java.io.UnsupportedEncodingException;

import util.credential.Credential;
import util.credential.SessionCredential;
import util.channel2.ErrorReporter;

/**
 * string kept as a byte array
 */
public class SecureString extends SecureBytes implements SessionCredential {
	/**
	 * XOR key mixed into every character that decodeString produces.
	 */
	private static long key = -8433600695520497181L;

	//name of the charset used to encode the string
 	protected String charset = decodeString("").intern();

	//character count of the string, -1 until set
	protected int length = -1;

	//copy of this credential
	@Override
	public SessionCredential renew() {
		// The no-argument constructor does no encoding, and getSecret returns a clone, so the new
		// instance never shares this array.
		SecureString s = new SecureString();
		//use original copy
		s.bytes = this.getSecret();
		
		s.length = this.length;
		s.charset = this.charset;
		return s;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return renew();
	}
	
	protected SecureString() {
	}
	
	public SecureString(String str, String name) {
		CodecUtils.checkAllNotNull(new Object[]{});
		CodecUtils.checkAllNotNull(new Object[]{});
		
		this.charset = name;
		// The length is the count of UTF-16 chars, which can differ from the number of encoded
		// bytes.
		this.length = str.length();

		//encode string
		try {
 			this.bytes = str.getBytes(name);
 			
		} catch (final UnsupportedEncodingException e) {
			com.welrotec.idp.mobile.core.i x = new com.welrotec.idp.mobile.core.i(e, decodeString("").intern());
			
			ErrorReporter.report(decodeString("").intern(), x);
			// The constructor declares no throws clause, so i must be unchecked.
			throw x;
		}
		return;
	}
	
	public SecureString(byte[] bytes, String name, boolean mix) {
		super(bytes, mix);
		
		this.charset = name;
		// Here the length is the byte count, not a character count.
		this.length = bytes.length;
		
		return;
	}

	/**
	 * The first character is only a seed and is dropped, so n input chars give n-1 output chars;
	 * each one is the input char XOR i times the seed XOR key, truncated to a char.
	 */
	private static String decodeString(String s) {
		char[] cs = (s != null) ? s.toCharArray() : null;
		char first = cs[0];
		char[] out = new char[cs.length - 1];
		for (int i = 1; i < cs.length; i++) {
			out[i - 1] = (char) (cs[i] ^ i * (int) first ^ key);
		}
		s = new String(out);
		return s;
	}

	public SecureString(byte[] bytes, boolean mix) {
		this(bytes, decodeString("").intern(), mix);
	}
	
	public SecureString(String str) {
		this(str, decodeString("").intern());
	}
	
	@Override
	public String toString() {
		byte[] b = null;
		String v = null;
		try {
			b = this.getSecret();
		
			//encode string back
			v = new String(b, charset);
			
		} catch (UnsupportedEncodingException e) {
			//treat as runtime exception
			com.welrotec.idp.mobile.core.i x = new com.welrotec.idp.mobile.core.i(e, decodeString("").intern());
			ErrorReporter.report(decodeString("").intern(), x);
			throw x;
		} finally {
			//wipe the temporary copy
			CodecUtils.mixBytes(b);
		}
		return v;
	}
	
	/*
	 * @see util.credential.SessionCredential#getSequence()
	 */
	@Override
	public int getSequence() {
		// This is -1 for an instance built by the no-argument constructor whose length was never
		// set.
		return length;
	}
	
	/*
	 * @see util.credential.Credential#nextCredential()
	 */
	@Override
	public Credential nextCredential() {
		SessionCredential c = renew();
		return c;
	}

	public static byte[] data = {};
	public static int limit = 107;
}

/*
 * Parses an XML string held in memory into a DOM Document, with comments dropped and external
 * entity resolution turned off where the parser supports it. On success the document is returned;
 * on any exception parse builds a message from decrypt and decodeBytes, wraps it in an
 * AuthException, catches that at once and returns null, so callers see null rather than an
 * exception. parse and the helpers share static counters, sequence and phase, kept in 0 to 127,
 * and decodeBytes reads the static table that initData sets when the class loads.
 */
package util.xml;

import android.graphics.Color;
import android.os.SystemClock;

import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import util.crypto4.CharMixer;
import util.auth.AuthException;

public class XmlParser implements DocumentParser {

	/**
	 * Table that fillBytes subtracts from the running value, one entry per output byte after the
	 * first.
	 */
	public static byte[] stringData;
	public static int seed;

	static {
		// Runs at class load, so stringData is set before any parse can reach decodeBytes.
		initData();
	}

	/**
	 * Counters advanced modulo 128 by parse and decrypt; every instance and call shares them.
	 */
	private static int sequence = 0;
	private static int phase = 1;
	private static char maskChar = 0;

	/**
	 * Together with maskInt and maskChar, XORed into each char decrypt produces; the cast to char
	 * keeps only the low 16 bits of that XOR.
	 */
	private static long maskLong = 0;
	private static int maskInt = 1001735623;

	/**
	 * Holds no instance state; everything the parser uses is static.
	 */
	public XmlParser() throws AuthException {
    }

	@Override
	public Document parse(String fname)throws AuthException{
		// Stays null unless builder.parse completes.
		Document doc = null;
		try{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setIgnoringElementContentWhitespace(true);
			// Comment nodes are left out of the resulting tree.
			factory.setIgnoringComments(true);
			try {
				// Keeps the parser from resolving external general and parameter entities declared
				// in a DOCTYPE.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException ignored) {
				// not every parser implementation supports these features
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			InputSource source = new InputSource();
						
			// The argument is the XML text itself, read from memory, not a file name.
			StringReader readerFile = new StringReader(fname);
			source.setCharacterStream(readerFile);
			doc = builder.parse(source);
		}
		catch(Exception ex){
			try {
				StringBuilder message = new StringBuilder();
				// Thread CPU time is never below zero, so Long.compare returns 1 and sign is -1;
				// the sum then comes to 0xbe3351a8 minus one, and Color.green(0) gives 0 for the
				// char argument.
				int sign = -Long.compare(SystemClock.currentThreadTimeMillis(), -1L);
				message.append(decrypt("", (sign & 0xbe3351a8) + (0xbe3351a8 | sign), "",
						(char) Color.green(0), "").intern());
				String detail;
				try {
					// Calls, by reflection, a no-argument public method of Exception named by
					// decodeBytes on the caught exception and casts its result to String.
					detail = (String) Exception.class.getMethod(decodeBytes((byte) 0, (byte) 0, 0)).invoke(ex);
				} catch (InvocationTargetException invocationError) {
					Throwable cause = invocationError.getCause();
					// Errors from the reflected call are rethrown bare and escape parse, since the
					// outer catch only takes Exception; other causes stay wrapped and end in null.
					if (cause instanceof Error) {
						throw (Error) cause;
					}
					throw invocationError;
				}
				// caught right below, so a parse failure ends in null
				throw new AuthException(1, message.append(detail).toString());
			} catch (Exception e1) {
				// Every Exception on the failure path, the AuthException just built included, ends
				// here.
				return null;
			}
		}
		// Runs only after a successful parse; with sequence at 0 it sets phase to 97.
		phase = (sequence + 97) % 128;
		return doc;
	}

	// Decodes an obfuscated string
	@SuppressWarnings("unused")
	private static String decrypt(String str1, int intValue, String str2, char chValue, String str3) {
		// Copies str1 and str3, XORs the first char of the str1 copy with chValue, adds intValue
		// to the third char of the str3 copy, then for each char of str2 lets CharMixer.mix update
		// the copies at that index and XORs the str2 char with element (x + 3) % 4 of the str1
		// copy and the masks. The output is as long as str2; str3 needs three chars, and str1
		// needs four once str2 is non-empty.
		char[] charArray1 = null;

		// Each counter step adds a constant and reduces modulo 128, so both counters stay in 0 to
		// 127.
		sequence = (phase + 35) % 128;
		if (str3 != null) {
			charArray1 = str3.toCharArray();	
			phase = (sequence + 59) % 128;
		}		

		char[] charArray2 = null;
		if (str2 != null) {
			int step = phase + 125;
			sequence = step % 128;
			charArray2 = str2.toCharArray();
			if (step % 2 != 0) {
				// deliberately fails with a NullPointerException
				((XmlParser) null).superHashCode();
			}
		}			
		char[] charArray3 = str1 != null?str1.toCharArray():null;

		String result;

		charArray3 = ((char[])charArray3.clone());
		charArray1 = ((char[])charArray1.clone());
		charArray3[0] ^= chValue;
		charArray1[2] += (char)intValue;
		int mb1 = charArray2.length;
		char[] temp = new char[mb1];
		for(int x = 0; x < mb1; x++) {
			sequence = (phase + 27) % 128;
			CharMixer.mix(charArray3, charArray1, x);
			temp[x] = ((char)(charArray2[x] ^ charArray3[((x + 3) % 4)] ^ maskLong ^ maskInt ^ maskChar));
		}
		result = new String(temp);
		return result;
	}


	private static String decodeBytes(byte indexSeed, byte valueSeed, int lengthSeed) {
		// The seeds map linearly to a start index, start value and length; zeros, as parse passes,
		// give index 4 and length 8.
		int index = 4 - (indexSeed * 4);
		int value = 116 - (valueSeed * 3);
		int length = lengthSeed * 4 + 8;

		byte[] data = stringData;
		byte[] temp = new byte[length];
		int y = 0;
		if (data == null) {	index++;	value += -length + 2;	}

		fillBytes( data, length, index, value, temp, y);
		// The hibyte constructor makes each char (0 << 8) | (byte & 0xff), so every char falls in
		// 0 to 255.
		return new String(temp, 0);
	}

	private static void fillBytes(byte[] data, int length, int index, int value, byte[] temp , int y) {
		// Writes exactly length bytes: the first is value, and each later one is the previous
		// value minus data[index] plus 2, with index moving forward by one. It reads data length -
		// 1 times from the start index, so data needs that many entries from there on, and length
		// must be at least 1.
		while (true) {
			temp[y] = ((byte)value);	
			y = y + 1;
			if (y == length) break;
			value += -data[index] + 2;
			index += 1;
		}
	}

	private static void initData() {
		// Sets the table decodeBytes reads and the seed field; the static initializer calls this
		// once.
		stringData = new byte[]{};
		seed = 204;
	}

	private int superHashCode() {
		// Object's hashCode for this instance.
		return super.hashCode();
	}
}

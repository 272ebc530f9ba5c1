/*
 * Singleton that rates a JNA Pointer by reading it with a fresh NativeReader and returning that
 * reader's isValid result; an IOException during the read counts as invalid.
 */
package util.pointer;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem.NativeReader;

public class NativeChecker {

    public static NativeChecker instance = new NativeChecker();
    private NativeChecker(){

    }

    public boolean checkPointer(Pointer pointer) {
        boolean valid;
        try {
            NativeReader reader = new NativeReader();
            reader.read(pointer);
            valid = reader.isValid();
        }
        catch(IOException ex) { 
        	valid = false;
        }
        return valid;
    }

}

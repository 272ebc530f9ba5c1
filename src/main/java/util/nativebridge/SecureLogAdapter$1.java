/*
 * Accepts a file name only when the whole name matches pattern, which must be set before accept is
 * called or a NullPointerException follows.
 */
package util.nativebridge;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

class SecureLogAdapter$1 implements FilenameFilter {

    @Override
    public boolean accept(File dir, String name) {
        return pattern.matcher(name).matches();
    }

    Pattern pattern;
}

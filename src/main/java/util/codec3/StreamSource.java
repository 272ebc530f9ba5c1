package util.codec3;

import java.io.InputStream;

/**
 * An item whose content can be read as a stream.
 */
public interface StreamSource extends Tagged, DerItem {

    /**
     * Returns input stream.
     * @return  input stream
     */
    InputStream openStream();

}

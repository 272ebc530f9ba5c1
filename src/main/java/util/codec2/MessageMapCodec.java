package util.codec2;

import android.text.TextUtils;

import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageMapCodec {

    /**
     * Method that decodes a string into a map
     * @param input The string that wants to be decoded
     * @return an decoded representation of the input
     */
    public Map<String, String> decodeMap(String input) throws ServerDataException{
        // Duplicate keys are allowed; the last pair with a given key wins.
        Map<String, String> outputMap = new HashMap<>();

        if (input == null) {
            throw new ServerDataException(IceException.IceExceptionType.GENERIC, "Input cannot be null!");
        }

        // Character 27 (ESC) separates pairs, matching encodeMap.
        String[] attributePairs = input.split(Character.toString((char) 27));
        for (String string: attributePairs) {
            // Each pair needs exactly one '=' and a non-empty value. "k=" splits into one part,
            // and an empty input throws the same way.
            if(string.split("=").length != 2){
                throw new ServerDataException(IceException.IceExceptionType.GENERIC, "Unexpected number of split characters!");
            }
            outputMap.put(string.split("=")[0], string.split("=")[1]);
        }

        return outputMap;
    }

    /**
     * Method that encodes a map
     * @param input The map that wants to be encoded
     * @return an encoded representation of the input
     */
    public String encodeMap(Map<String, String> input) {
        List<String> stringList = new ArrayList<>();
        for (Map.Entry<String, String> entry : input.entrySet()) {
            stringList.add(entry.getKey() + "=" + entry.getValue());
        }

        // An empty map encodes to an empty string, which decodeMap then rejects. Pair order
        // follows the map's iteration order.
        return TextUtils.join(Character.toString((char) 27), stringList);
    }
}

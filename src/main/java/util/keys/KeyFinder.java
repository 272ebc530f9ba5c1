package util.keys;

import util.codec3.bk;
import util.keys.d;
import util.keys.j;

public class KeyFinder {
    // Asks each lookup in turn and returns the first match.
    public static j findKey(bk algoId) {
        j result = d.a(algoId);

        if (result == null) {
            result = util.big.a.a(algoId);
        }

        if (result == null) {
            result = util.bij.b.a(algoId);
        }

        if (result == null) {
            result = util.bie.b.a(algoId);
        }

        if (result == null) {
            result = util.bic.a.a(algoId);
        }

        return result;
    }
}

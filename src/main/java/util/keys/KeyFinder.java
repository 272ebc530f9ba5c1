/*
 * Resolves an ASN.1 object identifier to elliptic-curve domain parameters by consulting Bouncy
 * Castle's named-curve tables in a fixed order: X9.62, SEC, TeleTrusT, ANSSI, then GM.
 */
package util.keys;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.anssi.ANSSINamedCurves;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.sec.SECNamedCurves;
import org.bouncycastle.asn1.teletrust.TeleTrusTNamedCurves;
import org.bouncycastle.asn1.x9.X962NamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;

public class KeyFinder {
    // Asks each lookup in turn and returns the first match.
    public static X9ECParameters findKey(ASN1ObjectIdentifier algoId) {
        X9ECParameters result = X962NamedCurves.getByOID(algoId);

        // Each later table is consulted only while result is still null, so an identifier known to
        // several tables gets the earliest table's entry; an identifier none of them knows returns
        // null.
        if (result == null) {
            result = SECNamedCurves.getByOID(algoId);
        }

        if (result == null) {
            result = TeleTrusTNamedCurves.getByOID(algoId);
        }

        if (result == null) {
            result = ANSSINamedCurves.getByOID(algoId);
        }

        if (result == null) {
            result = GMNamedCurves.getByOID(algoId);
        }

        return result;
    }
}

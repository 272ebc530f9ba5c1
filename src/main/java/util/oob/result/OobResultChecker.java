/*
 * Reduces a send result to a boolean success flag.
 */
package util.oob.result;

import com.welrotec.idp.mobile.oob.c_2;

public class OobResultChecker{

    public boolean isSuccessful(c_2 result) {
        if(result.a()){
            return true;
        }
        return false;
    }
}

// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated general exception,
// one of the SDK's coded exceptions (f) with the category and code of GeneralException.
package com.welrotec.idp.mobile.core;

public class g extends f {
    public g(String description) {
        super(1000, 3001, description);
    }

    public g(Throwable cause, String description) {
        super(1000, 3001, cause, description);
    }
}

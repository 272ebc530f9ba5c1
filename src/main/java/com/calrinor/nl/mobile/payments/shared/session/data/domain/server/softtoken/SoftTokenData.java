/*
 * Mutable holder for a label, a token string and a TlvFields payload.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.domain.server.softtoken;

import util.message.TlvFields;

public class SoftTokenData {
    public String label;
    public String token;
    public TlvFields payload;
}

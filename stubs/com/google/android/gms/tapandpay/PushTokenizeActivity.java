// Stands in for Google Pay's add-card screen that pushTokenize opens (play-services-tapandpay, not
// served). Google Pay's token service reads the issuer's opaque payment card; here the card is the
// Base64 of the token id the bank's backend gave it, which becomes the wallet token's issuer token id.
// The screen adds the token to the application's wallet and answers RESULT_OK with that id.
package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class PushTokenizeActivity extends Activity {

    static final String EXTRA_OPAQUE_CARD = "opaque_payment_card";
    static final String EXTRA_DISPLAY_NAME = "display_name";
    /** TapAndPay.EXTRA_ISSUER_TOKEN_ID */
    static final String EXTRA_ISSUER_TOKEN_ID = "extra_issuer_token_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        byte[] card = getIntent().getByteArrayExtra(EXTRA_OPAQUE_CARD);
        String issuerTokenId = new String(Base64.decode(card, Base64.NO_WRAP), StandardCharsets.UTF_8);
        TapAndPayClient.wallet(this).add(issuerTokenId);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ISSUER_TOKEN_ID, issuerTokenId));
        finish();
    }
}

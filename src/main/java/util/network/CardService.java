/*
 * Card and credential operations for a user: removing cards, uploading an image with a
 * UriImageSpec, changing and verifying a secret passed as SecureCharBuffer, clearing a cache,
 * listing cards and fetching one by index.
 */
package util.network;

import android.graphics.Bitmap;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AmountBundle;

import util.handler.StandardResultHandler;
import util.imageview.UriImageSpec;
import util.password.SecureCharBuffer;

public interface CardService {

    void removeCard(UserProfile user, StandardResultHandler<Void> handler);

    void uploadImage(UserProfile user, Bitmap pixels, UriImageSpec spec, StandardResultHandler<Void> result);

    /**
     * Old and new secrets are both passed as SecureCharBuffer, and the handler gets a Void result
     * when the call finishes.
     */
    public void changeSecret(final SecureCharBuffer old, final SecureCharBuffer nue, final StandardResultHandler<Void> result);

    void clearCache();

    void verifyPassword(SecureCharBuffer pin, StandardResultHandler<Void> result);

    public void listCards(StandardResultHandler<AmountBundle> stringStandardResultHandler);

    /**
     * Synchronous, and selects a UserProfile by an int argument.
     */
    public UserProfile getCard(int amountBundle);
}

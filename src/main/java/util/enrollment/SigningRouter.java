/*
 * Contract for routing a signing request. It loads a TaskListObject for some metadata, fetches a
 * DocumentUri for one item from that result, builds an Intent for a URI string, and parses
 * metadata from a relative Uri, throwing ServerDataException on failure.
 */
package util.enrollment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calrinor.nl.mobile.payments.shared.models.TaskListObject;

import com.eldevex.framework.error.exception.ServerDataException;

import util.handler.StandardResultHandler;

public interface SigningRouter {

    void loadSigningResult(SigningMetadata metadata, StandardResultHandler<TaskListObject> handler);

    /**
     * reuseToken is a boxed Boolean, so a caller can pass null as well as true or false.
     */
    void fetchSigningItem(TaskListObject result, String itemId, Boolean reuseToken, StandardResultHandler<DocumentUri> handler);

    Intent buildSigningIntent(Context context, String uri);

    SigningMetadata parseSigningMetadata(final Uri relativeUri) throws ServerDataException;
}

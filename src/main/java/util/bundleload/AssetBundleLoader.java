/*
 * Reads a language's bundle from the app's packaged assets: a JSON file parsed into a ResultMap,
 * plus a text file holding the bundle date. Subclasses supply only the two asset paths. The
 * current date is ignored, so this fetcher never returns null; it returns the packaged bundle or
 * throws.
 */
package util.bundleload;

import android.content.Context;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import java.io.InputStream;
import java.util.Date;

import util.bundle2.BundleFetcher;
import util.json3.ResultMapReader;
import util.parcel.StreamUtils;
import util.payload.ResultMap;
import util.snapshot.DatedValues;

public abstract class AssetBundleLoader implements BundleFetcher{
    private final Context context;

    public AssetBundleLoader(Context context) {
        this.context = context;
    }

    @Override
    public DatedValues fetchBundle(Language language, Date current)
            throws ServerDataException {
        InputStream messagesStream = null;
        InputStream dateStream = null;
        try {
            messagesStream = context.getAssets().open(getBundlePath(language));
            ResultMap messages = new ResultMapReader(ResultMap.class).readResultMap(messagesStream);

            dateStream = context.getAssets().open(getDatePath(language));
            // The whole date file text must parse as a long of epoch milliseconds; any extra
            // characters, a trailing newline included, make parseLong fail and end in the
            // exception below.
            long dateLong = Long.parseLong(new String(StreamUtils.readFully(dateStream)));
            return new DatedValues(new Date(dateLong), messages);
        } catch(Exception e) {
            // Every failure, including an exception thrown by a subclass path method inside this
            // try, is reported as a single client-side ServerDataException with the cause
            // attached.
            throw new ServerDataException(
                    IceException.IceExceptionType.CLIENT,
                    "Content bundle cannot be loaded, check integrity", e);
        } finally {
            StreamUtils.closeStream(messagesStream);
            StreamUtils.closeStream(dateStream);
        }
    }

    protected abstract String getBundlePath(Language language);

    protected abstract String getDatePath(Language language);
}

/*
 * Fetches a language's bundle from a remote endpoint chosen by the subclass. It sends a GET with
 * the language code as a parameter and passes the current bundle date as the If-Modified-Since
 * condition. The response is parsed into a ResultMap; an empty result means the stored bundle is
 * still current, and the method returns null.
 */
package util.bundleload;

import android.os.Build;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.Date;

import util.bundle2.BundleFetcher;
import util.network.AbstractNetworkService;
import util.device5.DateFormats;
import util.json3.ResultMapReader;
import util.log.Logger;
import util.payload.ResultMap;
import util.response2.ValueHolder;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;
import util.snapshot.DatedValues;

public abstract class NetworkBundleLoader extends AbstractNetworkService implements BundleFetcher {

    public NetworkBundleLoader(HttpConnectionManager connectionManager) {
        super(connectionManager);
    }

    @Override
    public DatedValues fetchBundle(Language language, Date current)
            throws ServerDataException {
        ServiceArguments args = ServiceArguments.newGet();
        args.addMethodParam("language", language.toCodeValue());
        AbnHttpRequest req = new AbnHttpRequest(getEndpoint(), args);
        req.setIfModifiedSince(current);
        ValueHolder<ResultMap> rr = execute(req, new ResultMapReader(ResultMap.class));
        // A null value is the up-to-date signal, which BundleFetcher callers receive as a null
        // result.
        if(rr.value==null) {
            Logger.debug("ContentBundle", getBundleName() + " bundle is up to date");
            return null;
        }
        else {
            // The holder's offset is taken as the bundle timestamp in epoch milliseconds; the
            // formatted date below is used only in the log.
            Date bundleDate = new Date(rr.offset);
            Logger.debug("ContentBundle", getBundleName() + " bundle: found an update for language " + language.toCodeValue() + " from " + DateFormats.formatHttpDate(bundleDate, Build.VERSION.SDK_INT));
            DatedValues datedResult = new DatedValues(bundleDate, rr.value);
            Logger.debug("ContentBundle", getBundleName() + " bundle: update successful");
            return datedResult;
        }
    }

    protected abstract ServiceEndpoint getEndpoint();

    protected abstract String getBundleName();

}

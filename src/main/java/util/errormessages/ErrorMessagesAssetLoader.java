/*
 * Points AssetBundleLoader at the packaged error message files, with one JSON bundle and one date
 * file per language under error_messages_bundle/.
 */
package util.errormessages;

import android.content.Context;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;

import util.bundleload.AssetBundleLoader;

public class ErrorMessagesAssetLoader extends AssetBundleLoader {

    public ErrorMessagesAssetLoader(Context context) {
        super(context);
    }

    @Override
    protected String getBundlePath(Language language) {
        return "error_messages_bundle/" + bundleFileName(language);
    }

    private String bundleFileName(final Language language) {
        switch (language) {
            case DUTCH:
                return "[NL]error_messages.json";
            case ENGLISH:
                return "[EN]error_messages.json";
            // Only Dutch and English have files. Any other language throws here, inside
            // fetchBundle's try, so callers see a ServerDataException.
            default:
                throw new UnsupportedOperationException("Messages bundle not defined for language " + language.toCodeValue());
        }
    }

    @Override
    protected String getDatePath(Language language) {
        return "error_messages_bundle/" + dateFileName(language);
    }

    private String dateFileName(final Language language) {
        switch (language) {
            case DUTCH:
                return "[NL]error_messages_date.txt";
            case ENGLISH:
                return "[EN]error_messages_date.txt";
            // Covers the same languages as bundleFileName, so an unsupported language fails on the
            // bundle path before this is reached.
            default:
                throw new UnsupportedOperationException("Messages bundle not defined for language " + language.toCodeValue());
        }
    }

}

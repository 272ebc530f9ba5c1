/*
 * Points AssetBundleLoader at the packaged remote functionalities files, with one JSON bundle and
 * one date file per language under functionalities_bundle/.
 */
package util.functionalities;

import android.content.Context;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;

import util.bundleload.AssetBundleLoader;

public class FunctionalitiesAssetLoader extends AssetBundleLoader {

  public FunctionalitiesAssetLoader(Context context) {
    super(context);
  }

    @Override
    protected String getBundlePath(Language language) {
        return  "functionalities_bundle/" + bundleFileName(language);
    }

    private String bundleFileName(Language language) {
        switch (language) {
            case DUTCH:
                return "[NL]remotefunctionalities.json";
            case ENGLISH:
                return "[EN]remotefunctionalities.json";
            // Only Dutch and English have files. Any other language throws here, inside
            // fetchBundle's try, so callers see a ServerDataException.
            default:
                throw new UnsupportedOperationException("Content bundle not defined for language " + language.toCodeValue());
        }
    }

    @Override
    protected String getDatePath(Language language) {
        return  "functionalities_bundle/" + dateFileName(language);
    }

    private String dateFileName(Language language) {
        switch (language) {
            case DUTCH:
                return "[NL]remotefunctionalities_date.txt";
            case ENGLISH:
                return "[EN]remotefunctionalities_date.txt";
            // Covers the same languages as bundleFileName, so an unsupported language fails on the
            // bundle path before this is reached.
            default:
                throw new UnsupportedOperationException("Content bundle not defined for language " + language.toCodeValue());
        }
    }
}

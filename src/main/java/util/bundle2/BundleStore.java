package util.bundle2;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.Date;

import util.snapshot.DatedValues;

/**
 * Local storage of the bundle
 */
public interface BundleStore {

  /** Returns the value of the key for the given language, or {@code null} if not found */
  String getString(Language language, String key);

  /** Returns the fingerprint (last update timestamp) of the bundle */
  Date getFingerprint(Language language)
    throws ServerDataException;

  /** Stores or overwrites the bundle for the given language */
  void storeBundle(Language language, DatedValues bundle);
}

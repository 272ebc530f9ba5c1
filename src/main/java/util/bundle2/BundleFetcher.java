package util.bundle2;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.Date;

import util.snapshot.DatedValues;

/**
 * Source of bundles for a language. The date passed in is only a freshness hint, and an
 * implementation may ignore it and always return a bundle.
 */
public interface BundleFetcher {

  /**
   * @param language language of the bundle to fetch
   * @param current date of the bundle present, if it's {@code null} the most up to date bundle will be fetched
   * @return a bundle and a date timestamp, or {@code null} if the bundle present is up to date
   * @throws ServerDataException if the bundle cannot be loaded
   */
  DatedValues fetchBundle(Language language, Date current)
          throws ServerDataException;

}

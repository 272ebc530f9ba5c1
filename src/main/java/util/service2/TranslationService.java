/*
 * Loads texts for a list of keys, either in a given Language or by default, and returns them as a
 * string map. Both methods take an overrideLanguage flag and may throw ServerDataException.
 */
package util.service2;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.List;
import java.util.Map;

public interface TranslationService {
    Map<String, String> loadTexts(List<String> list, Language language, boolean overrideLanguage) throws ServerDataException;

    Map<String, String> loadTextsDefault(List<String> list, boolean overrideLanguage) throws ServerDataException;
}

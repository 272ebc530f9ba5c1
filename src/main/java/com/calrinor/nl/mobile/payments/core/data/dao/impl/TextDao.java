package com.calrinor.nl.mobile.payments.core.data.dao.impl;

import com.calrinor.nl.mobile.payments.core.data.dao.result.TextsResult;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.parcel.CollectionUtils;
import util.httprequest.HttpRequestData;
import util.json5.JsonStreamReader;
import util.network.AbstractNetworkService;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;
import util.response2.ValueHolder;
import util.service2.TranslationService;

/**
 * DAO for accessing texts from the API.
 *
 */
public class TextDao extends AbstractNetworkService implements TranslationService {

    public TextDao(final HttpConnectionManager connectionManager) {
        super(connectionManager);
    }

    @Override
    public Map<String, String> loadTextsDefault(final List<String> textIds, final boolean session) throws ServerDataException {
        return fetchTexts(textIds, null, session);
    }

    @Override
    public Map<String, String> loadTexts(final List<String> textIds, final Language language, final boolean session)
            throws ServerDataException {
        return fetchTexts(textIds, language, session);
    }

    /**
     * Make an API call to fetch the texts.
     *
     * @param textIds      the ids of the texts.
     * @param language     the language in which the text should be returned.
     * @param session      <code>true</code> if texts for the session language should be loaded,
     *                     <code>false</code> for api language.
     * @return a map of the texts by their ids.
     */
    private Map<String, String> fetchTexts(final List<String> textIds, final Language language, final boolean session)
            throws ServerDataException {

        // create request params
        final String servicePath = session ? "texts/session" : "texts";
        final ServiceEndpoint endPoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, servicePath);
        final ServiceArguments arguments = ServiceArguments.newGet();
        arguments.addQueryParam("ids", CollectionUtils.join(textIds));
        final HttpRequestData requestData = new HttpRequestData(endPoint, arguments);
        requestData.setContentType("application/json;charset=UTF-8");

        // make request
        ValueHolder<TextsResult> result;
        if (language != null) {
            result = execute(requestData, language, new JsonStreamReader<>(TextsResult.class));
        } else {
            result = execute(requestData, new JsonStreamReader<>(TextsResult.class));
        }

        // process result
        final Map<String, String> textResult = new HashMap<>();
        if (result.value != null && result.value.textList != null && result.value.textList.texts != null
                && result.value.textList.texts.size() > 0) {
            for (final TextsResult.Text text : result.value.textList.texts) {
                textResult.put(text.id, text.text);
            }
        }
        return textResult;
    }
}

/*
 * Bridges app items to web content. It can translate text and map item types to names and value
 * keys. Item values can be read either directly or as observable LiveData resources. It can check
 * whether an item type is supported. Items, items with parameters, or raw JSON messages can be
 * sent, with the outcome passed to a StandardResultHandler instead of being returned.
 */
package util.network;

import androidx.lifecycle.LiveData;

import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.Map;

import util.handler.StandardResultHandler;
import util.reload.Resource;

public interface AppWebBridge {

    public String translate(String translation) throws ServerDataException;

    public String getValueKey(String itemName);

    public LiveData<Resource<String>> observeValue(String itemName);

    /**
     * Unlike observeValue, this reads the value synchronously and can fail with
     * ServerDataException.
     */
    public String getItemValue(AppToWebItemType itemName) throws ServerDataException;

    public String getItemName(AppToWebItemType type);

    public boolean isSupported(AppToWebItemType itemName);

    public void sendItem(AppToWebItemType itemName, StandardResultHandler<String> callback);

    public void sendItemWithParams(AppToWebItemType handlerEvent, Map<String, String> params, StandardResultHandler<String> handler);

    public void sendMessage(String messageJson, StandardResultHandler<String> callback);

}

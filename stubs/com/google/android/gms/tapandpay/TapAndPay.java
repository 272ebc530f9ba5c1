// Stands in for Google Pay's Tap and Pay entry point (com.google.android.gms:play-services-tapandpay,
// not served): hands out the stand-in client, which finds no Google Pay wallet on the device, and the API a GoogleApiClient is built with.
package com.google.android.gms.tapandpay;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

import java.lang.reflect.Proxy;

public final class TapAndPay {

    private TapAndPay() {
    }

    /** Told when the wallet's tokens change. */
    public interface DataChangedListener {
        void onDataChanged();
    }

    /** The API a GoogleApiClient is built with: its client never connects (there is no Google Pay service to bind). */
    public static final Api<Api.ApiOptions.NoOptions> TAP_AND_PAY_API = new Api<>("TapAndPay.TAP_AND_PAY_API",
            new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
                @Override
                public Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                              ConnectionCallbacks callbacks, OnConnectionFailedListener failed) {
                    return (Api.Client) Proxy.newProxyInstance(Api.Client.class.getClassLoader(), new Class<?>[]{Api.Client.class}, (proxy, method, args) -> {
                        Class<?> type = method.getReturnType();
                        return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : null;
                    });
                }
            }, new Api.ClientKey<>());

    public static TapAndPayClient getClient(Context context) {
        return new TapAndPayClient(context);
    }
}

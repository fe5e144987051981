package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.Utils;

import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class VariablesFetchTask extends com.applovin.impl.sdk.e.BaseAdTask {
    public interface Callback {
        void a();
    }

    private final Callback a;

    public VariablesFetchTask(com.applovin.impl.sdk.SdkContext sdk, Callback callback) {
        super(NPStringFog.decode(""), sdk);
        this.a = callback;
    }

    private Map<String, String> a() {
        Map<String, Object> rawParams = b_3.getDataCollector().a(null, false, false);
        return Utils.stringifyObjectMap(rawParams);
    }

    @Override
    public void run() {
        Map<String, String> params = a();

        com.applovin.impl.sdk.network.HttpRequest request = ((com.applovin.impl.sdk.network.HttpRequest.Builder) com.applovin.impl.sdk.network.HttpRequest.a(b_3)
                .a(com.applovin.impl.sdk.utils.EndpointUtils.k(b_3))
                .c(com.applovin.impl.sdk.utils.EndpointUtils.l(b_3))
                .a(params)
                .b(NPStringFog.decode("")))
                .a((Object) new JSONObject())
                .b(b_3.getSetting(com.applovin.impl.sdk.c.SettingKeys.dc).intValue())
                .a();

        NetworkRequestTask<JSONObject> task = new NetworkRequestTask<JSONObject>(request, b_3) {
            @Override
            public void a(int errorCode, String message, JSONObject response) {
                if (com.applovin.impl.sdk.Logger.a()) {
                    d(NPStringFog.decode("") + errorCode);
                    com.applovin.impl.sdk.Logger.i(NPStringFog.decode(""), "");
                }
                VariablesFetchTask.this.a.a();
            }

            @Override
            public void a(JSONObject response, int statusCode) {
                com.applovin.impl.sdk.utils.EndpointUtils.d(response, b_3);
                com.applovin.impl.sdk.utils.EndpointUtils.c(response, b_3);
                com.applovin.impl.sdk.utils.EndpointUtils.f(response, b_3);
                com.applovin.impl.sdk.utils.EndpointUtils.e(response, b_3);

                VariablesFetchTask.this.a.a();
            }
        };

        task.a(com.applovin.impl.sdk.c.SettingKeys.aX);
        task.b(com.applovin.impl.sdk.c.SettingKeys.aY);
        b_3.getTaskManager().a(task);
    }
}

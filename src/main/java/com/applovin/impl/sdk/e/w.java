package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.model.PostbackResult;
import com.applovin.impl.sdk.settings.SettingKeys;
import com.applovin.impl.sdk.network.callback.ResponseCallback;
import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONObject;

public abstract class PostRequestTask extends JsonRequestTask
{
    protected PostRequestTask(String taskName, SdkContext sdk)
    {
        super( taskName, sdk );
    }

    protected abstract PostbackResult createRequest();

    private JSONObject buildBody(PostbackResult result) {
        final JSONObject body = buildBaseParams();
        JsonUtils.putString(body, NPStringFog.decode(""), result.b());

        final Map<String, String> args = result.a();
        if (args != null) {
            JsonUtils.putJSONObject(body, NPStringFog.decode(""), new JSONObject(args));
        }

        return body;
    }

    protected abstract void handleResponse(JSONObject response);

    protected abstract void onSkipped();

    @Override
    protected int getTimeoutMs() {
        return sdk.a(SettingKeys.bt);
    }

    @Override
    public void run()
    {
        final PostbackResult request = createRequest();
        if ( request != null )
        {
            if ( Logger.a()) {
                a( NPStringFog.decode("") + request + NPStringFog.decode("") );
            }
            // Send request
            send(buildBody(request), new ResponseCallback<JSONObject>() {
                @Override
                public void a(int code, String error, JSONObject data) {
                    handleError(code);
                }

                @Override
                public void a(JSONObject response, int code) {
                    handleResponse(response);
                }
            });
        }
        else
        {
            if ( Logger.a())
            {
                d( NPStringFog.decode("") );
            }

            onSkipped();
        }
    }
}

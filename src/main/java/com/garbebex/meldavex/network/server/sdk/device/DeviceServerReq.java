/*
 * Shared plumbing of the device-server requests. Each public request class gets the common fields
 * from body, adds its own with put, and hands the JSON to post under its call name. post runs a
 * synchronous Retrofit execute, so it waits for the network on the caller's thread.
 */
package com.garbebex.meldavex.network.server.sdk.device;

import com.mellebex.common.network.RetrofitServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * One call to the device server, through the app's Retrofit set-up: a JSON body posted to
 * "sdk/device/" + the call's name; the answer's "code" is the result (SerRes codes).
 */
final class DeviceServerReq {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    interface DeviceServer {
        @POST("sdk/device/{call}")
        Call<ResponseBody> post(@Path("call") String call, @Body RequestBody body);
    }

    private DeviceServerReq() {
    }

    /**
     * These are the fields every call sends; put returns the same object, so callers chain their
     * extra fields onto it.
     */
    static JSONObject body(String devTypeCode, String deviceSn, String mobile, String pkgName, String appSign)
            throws JSONException {
        return new JSONObject()
                .put("deviceType", devTypeCode)
                .put("deviceSn", deviceSn)
                .put("mobile", mobile)
                .put("packageName", pkgName)
                .put("appSign", appSign);
    }

    static String post(String call, JSONObject body) throws IOException, JSONException {
        DeviceServer server = RetrofitServiceManager.getInstance().create(DeviceServer.class);
        Response<ResponseBody> response = server.post(call, RequestBody.create(JSON, body.toString())).execute();
        // A non-2xx status or an empty body becomes an IOException, so callers see a failed call
        // only as an exception, never as a result code.
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("device server answered " + response.code());
        }
        // An answer that isn't JSON, or has no "code", throws JSONException.
        return new JSONObject(response.body().string()).getString("code");
    }
}

/*
 * Two static helpers read a boolean flag from an AdInstance's params, and the instance methods
 * write settings into AdUnitDataStore under fixed keys. Both helpers share the same null checks,
 * so a missing instance, params map or flag gives the fallback or false. The setters call
 * AdUnitDataStore's static methods, so writes from any InstanceFlags object land in the same
 * store.
 */
package com.ironsource.sdk.a;

import android.content.Context;

import com.ironsource.mediationsdk.adunit.a.AdUnitDataStore;

import java.util.HashMap;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class InstanceFlags {

    /**
     * Returns fallback when the instance, its params or the flag is null; otherwise ProductType.e
     * when the flag parses as true and ProductType.c for any other text. For example, "TRUE" gives
     * e because parseBoolean ignores case, while "yes" gives c.
     */
    public static com.ironsource.sdk.g.d.ProductType getProductType(com.ironsource.sdk.g.AdInstance object, com.ironsource.sdk.g.d.ProductType fallback) {
        if(object==null)
            return fallback;
        if(object.params==null)
            return fallback;
        if(object.params.get(NPStringFog.decode(""))==null)
            return fallback;
        if(Boolean.parseBoolean(object.params.get(NPStringFog.decode(""))))
            return com.ironsource.sdk.g.d.ProductType.e;
        return com.ironsource.sdk.g.d.ProductType.c;
    }

    /**
     * Same checks as getProductType, but only a value equal to "true", ignoring case, gives true;
     * any other text and every null case give false.
     */
    public static boolean isEnabled(com.ironsource.sdk.g.AdInstance object) {
        if(object==null)
            return false;
        if(object.params==null)
            return false;
        if(object.params.get(NPStringFog.decode(""))==null)
            return false;
        return Boolean.parseBoolean(object.params.get(NPStringFog.decode("")));
    }

    private AdUnitDataStore dataStore = new AdUnitDataStore();

    public void a(int number) {
        AdUnitDataStore.put(NPStringFog.decode(""), Integer.valueOf(number));
    }

    public void a(Context context) {
        AdUnitDataStore.putPackageName(context);
    }

    /**
     * The values come from MediationSettings' static getters and are stored together in one
     * putAll. A getter that throws leaves the store untouched, and any exception is swallowed.
     */
    public void a(com.ironsource.c.MediationSettings info) {
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put(NPStringFog.decode(""), com.ironsource.c.MediationSettings.b());
            hashMap.put(NPStringFog.decode(""), com.ironsource.c.MediationSettings.c());
            hashMap.put(NPStringFog.decode(""), com.ironsource.c.MediationSettings.a());
            AdUnitDataStore.putAll(hashMap);
        } catch (Exception ignored) {}
    }

    /**
     * The Boolean is passed on without unboxing, so null reaches the store; the primitive overload
     * below boxes instead.
     */
    public void a(Boolean value) {
        AdUnitDataStore.put(NPStringFog.decode(""), value);
    }

    public void a(String value) {
        AdUnitDataStore.put(NPStringFog.decode(""), value);
    }

    public void a(JSONObject value) {
        AdUnitDataStore.put(NPStringFog.decode(""), value);
    }

    public void a(boolean value) {
        AdUnitDataStore.put(NPStringFog.decode(""), Boolean.valueOf(value));
    }

    public void b(String value) {
        AdUnitDataStore.put(NPStringFog.decode(""), value);
    }

    public void b(JSONObject value) {
        AdUnitDataStore.put(NPStringFog.decode(""), value);
    }

    public void b(boolean value) {
        AdUnitDataStore.put(NPStringFog.decode(""), Boolean.valueOf(value));
    }

    public void c(String value) {
        AdUnitDataStore.put(NPStringFog.decode(""), value);
    }

    public void d(String value) {
        AdUnitDataStore.put(NPStringFog.decode(""), value);
    }

    public void e(String value) {
        AdUnitDataStore.put(NPStringFog.decode(""), value);
    }

    public void f(String value) {
        AdUnitDataStore.put(NPStringFog.decode(""), value);
    }
}

/*
 * Deserializes JSON text into the app's response envelope types, building a new Gson on each call
 * and returning whatever it parses.
 */
package com.mobile.steward.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.components.commons.ApiMessage;
import com.mobile.steward.CommodityDetailApiMessage;

import java.lang.reflect.Type;

public class GsonUtil {

    public static <E> ApiMessage<E> fromJson(String json, Type type) {

        ApiMessage<E> rspMessage;
        Gson gson = new Gson();
        rspMessage = gson.fromJson(json, type);

        return rspMessage;
    }

    /**
     * Takes the type from the token, so a generic envelope type can be passed.
     */
    public static <E> ApiMessage<E> fromJson(String json, TypeToken token) {
        ApiMessage<E> rspMessage;
        Gson gson = new Gson();
        rspMessage = gson.fromJson(json, token.getType());

        return rspMessage;
    }

    /**
     * The parameter order is swapped to tell this overload apart, and it targets
     * CommodityDetailApiMessage instead of ApiMessage.
     */
    public static <E> CommodityDetailApiMessage<E> fromJson(Type type, String json) {

        CommodityDetailApiMessage<E> rspMessage;
        Gson gson = new Gson();
        rspMessage = gson.fromJson(json, type);

        return rspMessage;
    }

}

/*
 * Gives every SDK JSON model one JSON contract and one shared Gson instance; each subclass decides
 * whether to use that instance or build its own Gson.
 */
package com.ixtator.sdk;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Base of the SDK's JSON models. Each model writes its own JSON in toJsonString; getGson is the
 * shared default Gson (HTML escaping on) that some models parse and print with. Models are
 * Serializable, so screens can pass them in intents and bundles.
 */
public abstract class ModelTemplate implements Serializable {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public abstract String toJsonString();
}

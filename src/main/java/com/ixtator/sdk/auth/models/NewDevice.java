/*
 * Holds two string maps read from JSON and joins them: entries of keys and values that share a map
 * key become label/value pairs sorted by label. fromJsonString parses and also stores the result
 * in the static instance that getInstance returns. getInstance therefore gives null until a parse
 * has run, and afterwards the most recently parsed object.
 */
package com.ixtator.sdk.auth.models;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.util.Pair;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class NewDevice extends ModelTemplate {
    public static transient NewDevice instance;

    @Expose
    @SerializedName("keys")
    public Map<String, String> keys;

    @Expose
    @SerializedName("values")
    public Map<String, String> values;

    /**
     * If parsing throws, the assignment never runs and instance keeps its previous value.
     */
    public static NewDevice fromJsonString(@NonNull String jsonString) {
        instance = ModelTemplate.getGson().fromJson(jsonString, NewDevice.class);
        return instance;
    }

    @Override
    public String toJsonString() {
        return ModelTemplate.getGson().toJson(this);
    }

    /**
     * The label is the string that keys maps a key to, and the value comes from values under the
     * same key. For keys {a:"Name", b:"Age"} and values {a:"Bob", b:"30"} the result is
     * [(Age,30),(Name,Bob)], ordered by the TreeMap. Two keys with the same label leave one pair,
     * and a null map throws NullPointerException.
     */
    public ArrayList<Pair<String, String>> getArrayListOfPairs() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();

        TreeMap<String, String> result = new TreeMap<>();
        for (String key : getKeys().keySet()) {
            if (getValues().containsKey(key)) {
                result.put(getKeys().get(key), getValues().get(key));
            }
        }

        for (Map.Entry<String, String> elem : result.entrySet()) {
            pairs.add(new Pair<>(elem.getKey(), elem.getValue()));
        }

        return pairs;
    }

    public static NewDevice getInstance() {
        return instance;
    }

    public Map<String, String> getKeys() {
        return keys;
    }

    public String getKid() {
        // Returns null when values is null, as well as when it has no "kid" entry.
        return (values != null) ? values.get("kid") : null;
    }

    public Map<String, String> getValues() {
        return values;
    }

    public void setKeys(Map<String, String> keys) {
        this.keys = keys;
    }

    public void setValues(Map<String, String> values) {
        this.values = values;
    }
}

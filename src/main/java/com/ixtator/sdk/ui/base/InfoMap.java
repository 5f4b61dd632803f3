/*
 * Gson model of an info map in which one map gives labels and another gives values, both keyed by
 * string ids; getInfoMapFromString joins them into an ordered list of label/value pairs. Ids
 * become non-negative ints through mapStringKeyToInt, so numeric ids sort by number. toJsonString
 * writes the model back with HTML escaping turned off.
 */
package com.ixtator.sdk.ui.base;

import androidx.annotation.RestrictTo;
import androidx.core.util.Pair;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class InfoMap extends ModelTemplate {
    @SerializedName(value = "keys", alternate = {"Keys"})
    @Expose
    public Map<String, String> keys;
    @SerializedName(value = "values", alternate = {"Values"})
    @Expose
    public Map<String, String> values;
    @SerializedName("Version")
    @Expose
    public int version;

    /**
     * Numeric ids keep their value and other ids use their hash code; the absolute value is then
     * taken, so "-5" and "5" map to the same int.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static Integer mapStringKeyToInt(String key) {
        int keyInt;
        try {
            keyInt = Integer.parseInt(key);
        } catch (NumberFormatException exception) {
            keyInt = key.hashCode();
        }
        return Math.abs(keyInt);
    }

    public Map<String, String> getKeys() {
        return keys;
    }

    public Map<String, String> getValues() {
        return values;
    }

    public int getVersion() {
        return version;
    }

    public void setKeys(Map<String, String> keys) {
        this.keys = keys;
    }

    public void setValues(Map<String, String> values) {
        this.values = values;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Example: keys {"2":"Name","1":"Id"} and values {"1":"42","2":"Bob","3":"x"} give
     * [(Id,42),(Name,Bob)], sorted by numeric id, with "3" dropped because it has no label. Any
     * exception, such as malformed JSON or a missing map, yields an empty list.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static ArrayList<Pair<String, String>> getInfoMapFromString(String jsonString) {
        try {
            InfoMap infoMap = ModelTemplate.getGson().fromJson(jsonString, InfoMap.class);
            ArrayList<Pair<String, String>> list = new ArrayList<>();
            ArrayList<Pair<Integer, String>> intPairList = new ArrayList<>();
            HashMap<Integer, String> keyMap = new HashMap<>();
            HashMap<Integer, String> valuesMap = new HashMap<>();
            // When two ids map to the same int, the later put replaces the earlier one.
            infoMap.getKeys().forEach((key, value) -> keyMap.put(mapStringKeyToInt(key), value));
            infoMap.getValues().forEach((key, value) -> valuesMap.put(mapStringKeyToInt(key), value));
            valuesMap.forEach((key, value) -> intPairList.add(new Pair<>(key, value)));
            intPairList.sort(Comparator.comparing(pair -> pair.first));
            for (Pair<Integer, String> intPair : intPairList) {
                if (keyMap.containsKey(intPair.first)) {
                    list.add(new Pair<>(keyMap.get(intPair.first), intPair.second));
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public String toJsonString() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        return gsonBuilder.create().toJson(this);
    }
}

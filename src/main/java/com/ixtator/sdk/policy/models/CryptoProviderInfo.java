/*
 * Jackson-bound record holding one crypto provider type number under the JSON key provType; any
 * other keys in the object are ignored.
 */
package com.ixtator.sdk.policy.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)

public class CryptoProviderInfo {
    /**
     * Тип криптопровайдера.
     * ProvType
     */
    public long provType;

    /**
     * Stored as a long, so values past the int range are kept.
     */
    @JsonProperty("provType")
    public long getProvType() {
        return provType;
    }

    @JsonProperty("provType")
    public void setProvType(long newProvType) {
        this.provType = newProvType;
    }

    @Override
    public String toString() {
        return "CryptoProviderInfo{" +
                "provType=" + provType +
                '}';
    }
}

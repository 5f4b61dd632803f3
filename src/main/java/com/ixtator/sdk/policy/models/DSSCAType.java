/*
 * Kinds of CA integration module, each with a numeric code and a display description. toString
 * returns the description, and CAPolicy binds constants by name, not by code.
 */
package com.ixtator.sdk.policy.models;

public enum DSSCAType {
    ZalteVioCA15Enroll(0, "Модуль интеграции с КриптоПро УЦ 1.5"),
    ZalteVioCA20Enroll(1, "Модуль интеграции с КриптоПро УЦ 2.0"),
    DSSOutOfBandEnroll(2, "Модуль интеграции со сторонним Удостоверяющего Центра (Offline).");

    public int code;
    public String description;

    private DSSCAType(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}

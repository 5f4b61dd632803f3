/*
 * Carries an error code and a description read from a failed response. A process-wide table can
 * override the description for a given code.
 */
package com.ixtator.sdk.utils;

import androidx.annotation.RestrictTo;

import java.util.HashMap;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DssError {

    /**
     * Static, so every instance shares it. Until setPreDefinedErrorDescription is called it is
     * null, and descriptions then come only from the instance field.
     */
    public static HashMap<String, String> preDefinedErrorDescription;

    public String error;
    public String errorDescription;

    public static HashMap<String, String> getPreDefinedErrorDescription() {
        return preDefinedErrorDescription;
    }

    public static void setPreDefinedErrorDescription(HashMap<String, String>
                                                             preDefinedErrorDescription) {
        DssError.preDefinedErrorDescription = preDefinedErrorDescription;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        // A table entry wins whenever the code is a key: with the table {"E1" to "Bad input"} and
        // error "E1", this returns "Bad input" even if errorDescription is set.
        if (this.error != null && preDefinedErrorDescription != null &&
                preDefinedErrorDescription.containsKey(this.error)) {
            return preDefinedErrorDescription.get(this.error);
        } else {
            return errorDescription;
        }
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}

/*
 * Holds the string keys, file names, password-policy codes and enums that the SDK utilities share.
 * SP names the Shared Preferences file that both SafetyManager and SigningKeyInfoUtils open. The
 * integer policy codes are the values PasswordPolicyChecker switches on to choose a password
 * pattern.
 */
package com.ixtator.sdk.utils;

import androidx.annotation.RestrictTo;

public final class Constants {

    // KeyPair identification key
    public static final String KEY_PAIR_NUMBER = "KeyPairNumber";

    // Names of stored data in Shared Preferences
    public final static String CERTIFICATES = "Certificates";

    /**
     * Name of the private Shared Preferences file. SafetyManager keeps its flag string and
     * overlay-app set here, and SigningKeyInfoUtils keeps its set of JSON records here, so any new
     * key written to this file must not clash with theirs.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final static String SP = "sdk_dss";

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final static String FILES_DIR = "files";

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final static String DSS_DOCUMENTS_DIR = "DSSDocuments";

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final static String DOCUMENTS_PRINTABLE_NAME = "printable.pdf";

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final static String DOCUMENT_INFO_NAME = "info.json";

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final String CERT_ID = "certId";

    /**
     * Policy codes matched by PasswordPolicyChecker.getPasswordPattern. Any other integer falls
     * back to the same pattern as NO_POLICY, which needs at least one character.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final int NO_POLICY = 0;
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final int EASY_PASSWORD = 1;
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final int MEDIUM_PASSWORD = 2;
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final int HARD_PASSWORD = 3;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final String DEFAULT_PASSWORD = "11111111";
    /**
     * Shared Preferences key under which SigningKeyInfoUtils stores a string set holding one
     * JSON-serialized SigningKeyInfo per element.
     */
    public static final String SIGNING_KEY_INFO_BASE = "SigningKeyInfoBase";
    public static final String KEY_DARK_THEMED_STATE = "KeyDarkThemedState";
    /**
     * Key protection type: none, password or biometric
     */
    public enum KeyProtectionType {
        /**
         * Each title is the same text as the constant's name, so getTitle() and name() return
         * equal strings.
         */
        NO_PROTECTION("NO_PROTECTION"),
        PASSWORD("PASSWORD"),
        BIOMETRIC("BIOMETRIC");

        public String title;

        KeyProtectionType(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public String toString() {
            return "KeyProtectionType{" +
                    "title='" + title + '\'' +
                    '}';
        }
    }

    public enum CSPInitCode {
        initOk("Init OK"),
        initCertNotInstalled("Certificates not installed"),
        initLockScreenNotInstalled("Lock screen not set"),
        initDeviceRooted("Device rooted"),
        @Deprecated
        initDeviceHasSpyPrograms("Device has spy programs"),
        initDeviceDoesNotHaveKaspersky("Device does not have kaspersky"),
        initCspNotInitialized("Csp not initialized");

        public String title;

        CSPInitCode(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public String toString() {
            return "CSPInitCode{" +
                    "title='" + title + '\'' +
                    '}';
        }
    }

    /**
     * Kinds of keys: authentication key and confirmation key
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public enum KeyType {
        AUTH_KEY,
        CONFIRM_KEY
    }


}

package com.ixtator.sdk.utils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.regex.Pattern;

/**
 * A class from which the "checkPasswordMatchPolicy" method can be executed to check the password policy.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PasswordPolicyChecker {

    /**
     * Patterns are applied with matches(), so each must cover the whole password. The letter
     * classes include both Latin and Cyrillic ranges.
     */
    public static final String NO_POLICY_PATTERN = "(.{1,})";
    public static final String EASY_PASSWORD_PATTERN = "(.{6,})";
    /**
     * MEDIUM needs at least 8 characters with one lower and one upper case letter; HARD also needs
     * a digit. For example "Password" passes MEDIUM only, while "Passw0rd" passes both.
     */
    public static final String MEDIUM_PASSWORD_PATTERN = "((?=.*[a-zа-я])(?=.*[A-ZА-Я]).{8,})";
    public static final String HARD_PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-zа-я])(?=.*[A-ZА-Я]).{8,})";

    /**
     * Method to get the Pattern object with selected password policy
     *
     * @param passwordPolicy password policy (NO_POLICY, EASY_PASSWORD, MEDIUM_PASSWORD, HARD_PASSWORD)
     * @return Pattern object
     */
    public static Pattern getPasswordPattern(int passwordPolicy) {
        // A new Pattern is compiled on every call. Unknown levels fall back to NO_POLICY.
        switch (passwordPolicy) {
            case Constants.NO_POLICY:
                return Pattern.compile(NO_POLICY_PATTERN);
            case Constants.EASY_PASSWORD:
                return Pattern.compile(EASY_PASSWORD_PATTERN);
            case Constants.MEDIUM_PASSWORD:
                return Pattern.compile(MEDIUM_PASSWORD_PATTERN);
            case Constants.HARD_PASSWORD:
                return Pattern.compile(HARD_PASSWORD_PATTERN);
            default:
                return Pattern.compile(NO_POLICY_PATTERN);
        }
    }

    /**
     * Method to check password against password policy
     *
     * @param pwd            checked password
     * @param passwordPolicy password policy (NO_POLICY, EASY_PASSWORD, MEDIUM_PASSWORD, HARD_PASSWORD)
     * @return password policy compliance or not
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static boolean checkPasswordMatchPolicy(@NonNull String pwd, int passwordPolicy) {
        // An empty password fails every policy, because each pattern needs at least one character.
        return getPasswordPattern(passwordPolicy).matcher(pwd).matches();
    }
}

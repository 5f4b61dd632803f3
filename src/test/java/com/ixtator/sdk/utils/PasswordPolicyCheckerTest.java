/*
 * Checks one password on each side of the digit rule of Constants.HARD_PASSWORD; both candidates
 * are eight characters with mixed case, so only the digit tells them apart.
 */
package com.ixtator.sdk.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The strictest password policy needs eight characters with a lower and an upper case letter and a
 * digit.
 */
public class PasswordPolicyCheckerTest {

    @Test
    public void hardPolicyNeedsADigit() {
        assertTrue(PasswordPolicyChecker.checkPasswordMatchPolicy("Passw0rd", Constants.HARD_PASSWORD));
        assertFalse(PasswordPolicyChecker.checkPasswordMatchPolicy("Password", Constants.HARD_PASSWORD));
    }
}

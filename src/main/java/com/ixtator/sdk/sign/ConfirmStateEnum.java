/*
 * Passed along with each MT confirmation and reported back with its result.
 */
package com.ixtator.sdk.sign;

/**
 * How the user answered an operation: its documents were confirmed, or declined.
 */
public enum ConfirmStateEnum {
    CONFIRMED,
    DECLINED
}

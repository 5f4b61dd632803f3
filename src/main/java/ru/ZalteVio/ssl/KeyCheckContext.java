/*
 * A two-value tag naming the client side or the server side of a key check.
 */
package ru.ZalteVio.ssl;

/**
 * Which side's key a key check was made for.
 */
public enum KeyCheckContext {
    CLIENT,
    SERVER
}

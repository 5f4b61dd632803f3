package ru.ZalteVio.JCSP;

/**
 * Marks the Java CSP classes that work with GOST R 34.10-2012 keys.
 */
public interface JCSPProvider2012Interface {
}

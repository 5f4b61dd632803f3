/*
 * Wraps a java.util.prefs node, chosen by a class's package and a system-or-user flag, and reads
 * boolean settings from it.
 */
package ru.ZalteVio.JCP.pref;

import java.util.prefs.Preferences;

/**
 * Settings of a JCP class: the java.util.prefs node of the class's package, in the system tree
 * or the user's.
 */
public class JCPPref {
    public final Preferences node;

    public JCPPref(Class clazz, boolean system) {
        node = system ? Preferences.systemNodeForPackage(clazz) : Preferences.userNodeForPackage(clazz);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // An absent key or an unparsable value yields defaultValue.
        return node.getBoolean(key, defaultValue);
    }
}

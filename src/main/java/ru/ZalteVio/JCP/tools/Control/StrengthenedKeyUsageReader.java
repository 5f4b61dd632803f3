/*
 * Reads the StrengthenedKeyUsageControl preference stored under KeyUsageControlUtility, passing
 * false as the default, as a privileged action returning a boxed Boolean.
 */
package ru.ZalteVio.JCP.tools.Control;

import java.security.PrivilegedAction;

import ru.ZalteVio.JCP.pref.JCPPref;

public final class StrengthenedKeyUsageReader implements PrivilegedAction {
    @Override
    public Object run() {
        JCPPref pref = new JCPPref(KeyUsageControlUtility.class, false);
        return pref.getBoolean("StrengthenedKeyUsageControl", false);
    }
}

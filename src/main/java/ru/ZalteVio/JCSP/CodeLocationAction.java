/*
 * Finds the location the JCSPInstaller class was loaded from, as a privileged action.
 */
package ru.ZalteVio.JCSP;

import java.security.CodeSource;
import java.security.PrivilegedAction;
import java.security.ProtectionDomain;

public final class CodeLocationAction implements PrivilegedAction {

    public CodeLocationAction() {
    }

    @Override
    public final Object run() {
        final ProtectionDomain pd = JCSPInstaller.class.getProtectionDomain();
        CodeSource cs = pd.getCodeSource();
        // A protection domain may have no code source, so this yields null.
        return cs != null ? cs.getLocation() : null;
    }
}

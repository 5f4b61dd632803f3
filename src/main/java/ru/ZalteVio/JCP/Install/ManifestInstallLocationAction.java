/*
 * Returns the URL that the ManifestInstall class was loaded from, as a privileged action.
 */
package ru.ZalteVio.JCP.Install;

import java.security.CodeSource;
import java.security.PrivilegedAction;

public final class ManifestInstallLocationAction
  implements PrivilegedAction
{
  public Object run() {
    Object obj = null;
    Class clazz = ManifestInstall.class;
    CodeSource codesource = clazz.getProtectionDomain().getCodeSource();
    // A null code source leaves the result null.
    if (codesource != null) obj = codesource.getLocation();
    return obj;
  }
}

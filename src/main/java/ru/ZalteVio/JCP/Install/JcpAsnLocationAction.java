/*
 * Returns the URL that the JCPAsnInstaller class was loaded from, as a privileged action.
 */
package ru.ZalteVio.JCP.Install;

import java.security.CodeSource;
import java.security.PrivilegedAction;

public final class JcpAsnLocationAction
  implements PrivilegedAction
{
  public Object run() {
    Object obj = null;
    Class clazz = JCPAsnInstaller.class;
    CodeSource codesource = clazz.getProtectionDomain().getCodeSource();
    // The result stays null when that class has no code source.
    if (codesource != null) obj = codesource.getLocation();
    return obj;
  }
}

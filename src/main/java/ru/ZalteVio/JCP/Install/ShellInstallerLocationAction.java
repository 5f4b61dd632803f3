/*
 * Returns the URL that the ShellInstaller class was loaded from, as a privileged action.
 */
package ru.ZalteVio.JCP.Install;

import java.security.CodeSource;
import java.security.PrivilegedAction;

import ru.ZalteVio.Install.ShellInstaller;

public final class ShellInstallerLocationAction
  implements PrivilegedAction
{
  public Object run() {
    Object obj = null;
    Class clazz = ShellInstaller.class;
    CodeSource codesource = clazz.getProtectionDomain().getCodeSource();
    // The result stays null when ShellInstaller has no code source.
    if (codesource != null) obj = codesource.getLocation();
    return obj;
  }
}

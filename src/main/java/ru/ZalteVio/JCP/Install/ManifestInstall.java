/*
 * Installs from the command line: finds the location this class was loaded from and passes it to
 * ShellInstaller with every install item and every jar.
 */
package ru.ZalteVio.JCP.Install;

import java.io.IOException;
import java.net.URL;
import java.security.AccessController;
import java.util.prefs.BackingStoreException;

import ru.ZalteVio.Install.ArgumentException;
import ru.ZalteVio.Install.ShellInstaller;

/**
 * <b>JCP install main class</b>
 *
 */
public final class ManifestInstall {

  public static void main(String args[])
    throws BackingStoreException, IOException, ArgumentException
  {
    // Runs privileged so the code-source lookup can pass security manager checks; the URL is null
    // when no code source exists.
    URL jar = (URL)AccessController.doPrivileged(new ManifestInstallLocationAction());
    // The command-line arguments are ignored; the action is always "-install".
    ShellInstaller.makeAction(jar, JCPInstaller.ALL_INSTALL, 
                              JCPInstaller.ALL_JARS, new String[]{"-install"});
  }
  
}

/*
 * Applies one install or uninstall action to the user preferences, under the child node installed
 * of this class's package node. On install each provider name becomes a child node that holds the
 * code location and the comma-joined jar list; on uninstall that node is removed. flush writes
 * everything to the backing store at the end.
 */
package ru.ZalteVio.Install;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Command-line installer of the provider parts. -install records, in the user preferences, each
 * provider class with the location of its code and the jars installed with it; -uninstall
 * removes these records.
 */
public final class ShellInstaller {

    public static void makeAction(URL location, String[] providers, List jars, String[] args)
            throws BackingStoreException, IOException, ArgumentException {
        // Exactly one argument is expected, for example {"-install"}. Null or two arguments throw
        // before any preference is touched.
        if (args == null || args.length != 1) {
            throw new ArgumentException("One action expected: -install or -uninstall");
        }
        Preferences installed = Preferences.userNodeForPackage(ShellInstaller.class).node("installed");
        if (args[0].equals("-install")) {
            if (location == null) {
                throw new IOException("The location of the code to install is unknown");
            }
            for (String provider : providers) {
                Preferences node = installed.node(provider);
                node.put("location", location.toString());
                // The raw list is cast for joining; for example, jars a.jar and b.jar are stored
                // as "a.jar,b.jar".
                node.put("jars", String.join(",", (List<String>) jars));
            }
        } else if (args[0].equals("-uninstall")) {
            for (String provider : providers) {
                // node() creates a provider that was never installed, so removeNode then deletes
                // an empty node.
                installed.node(provider).removeNode();
            }
        } else {
            throw new ArgumentException("Unknown action: " + args[0]);
        }
        // Reached only after a known action; flush persists the changes.
        installed.flush();
    }
}

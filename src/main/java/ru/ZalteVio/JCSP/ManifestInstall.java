package ru.ZalteVio.JCSP;

import java.io.IOException;
import java.net.URL;
import java.security.AccessController;
import java.util.prefs.BackingStoreException;

import ru.ZalteVio.Install.ArgumentException;
import ru.ZalteVio.Install.ShellInstaller;

/**
 * <p>Запускает установку продукта (действие -install) через ShellInstaller
 * для расположения кода, полученного в привилегированном блоке.</p>
 */
public class ManifestInstall {
    
    /**
     * <p>Выполняет установку с параметром -install.</p>
     *
     * @param arg не используется
     * @throws BackingStoreException 
     * @throws IOException
     * @throws ArgumentException
     */
    public static void main(String[] arg) 
            throws BackingStoreException, IOException, ArgumentException {
        
        // The code location is read inside doPrivileged so a caller without getProtectionDomain
        // permission can still install; the cast holds because the action is expected to return a
        // URL, which may be null if no code source exists.
        URL u = (URL) AccessController.doPrivileged(new CodeLocationAction());

        // Only the -install action is passed; the command-line arguments are ignored.
        ShellInstaller.makeAction(
                u, 
                JCSPInstaller.e, 
                JCSPInstaller.c, 
                new String[] {"-install"});
    }
    
}

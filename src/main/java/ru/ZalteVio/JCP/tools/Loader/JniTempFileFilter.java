/*
 * Selects marker names that start with "jni" and end with ".x", which SystemLoad's cleanup treats
 * as files awaiting deletion.
 */
package ru.ZalteVio.JCP.tools.Loader;

import java.io.File;
import java.io.FilenameFilter;

public final class JniTempFileFilter implements FilenameFilter {

    /**
     * @see FilenameFilter#accept(File,String)
     */
    @Override
    public boolean accept(File dir, String name) {
        return (name.endsWith(".x") && name.startsWith("jni"));
    }

}

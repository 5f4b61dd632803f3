/*
 * Finds a native library as a class-path resource and returns a loadable File, copying it to a
 * per-user temporary directory unless it is already a plain file. getNativeLibraryResourcePrefix
 * builds the resource directory that extractFromResourcePath joins with the library name. When a
 * copy cannot be deleted, deleteLibrary leaves a sibling ".x" marker. cleanTempDirectory, run at
 * the start of each extraction, removes marked files and their markers.
 */
package ru.ZalteVio.JCP.tools.Loader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

import ru.ZalteVio.JCP.tools.JCPLogger;
import ru.ZalteVio.JCP.tools.Platform;

public class SystemLoad {

    /**
     * Creates a ".x" marker file next to the given path so that
     * a later cleanup of the temporary directory deletes it.
     */
    public static void markForDeletion(File path) {
        JCPLogger.subEnter();
        // The marker is the full file name plus ".x", so jni123.tmp becomes jni123.tmp.x, which
        // JniTempFileFilter matches and cleanTempDirectory strips back.
        File toDelete = new File(path.getParentFile(), path.getName()+".x");
        try {
            // Best effort: an existing marker is kept and an I/O failure is ignored.
            toDelete.createNewFile();
        } catch (IOException ex) {
        }
        JCPLogger.subExit();
    }

    /**
     * Uses the given path, or java.io.tmpdir when null, and prefers a writable subdirectory named
     * "jni-" plus the user name's hash; throws if the result is missing or unwritable.
     */
    public static File getTempDirectory(String in) throws IOException {
        String input = in != null ? in : System.getProperty("java.io.tmpdir");

        File result = new File(input);
        int uid = System.getProperty("user.name").hashCode();
        File jniTemp = new File(result, "jni-"+uid);
        jniTemp.mkdirs();
        if (jniTemp.exists () && jniTemp.canWrite())
            result = jniTemp;
        // Check that the temporary directory exists and can be written.
        if (!result.exists()) {
            throw new IOException("JNI temporary directory '" + result + "' does not exist.");
        } else if (!result.canWrite()) {
            throw new IOException("JNI temporary directory '" + result + "' is not writable.");
        }
        return result;
    }

    public static boolean deleteLibrary(File f) {
        JCPLogger.fine("Deleting library: " + f.getAbsolutePath());
        // On failure, including a file that does not exist, a marker is left and false is
        // returned.
        if (f.delete()) {
            return true;
        } else {
            // leave a marker so the next cleanup deletes it
            markForDeletion(f);
            return false;
        }
    }

    /**
     * Returns the resource libraryPath/libraryLongName.platformExtension as a File: the resource
     * itself for a file: URL, otherwise a fresh copy in the temporary directory.
     */
    public static File extractFromResourcePath(
        String libraryLongName,
        ClassLoader classLoader,
        Class clazz,
        String platformExtension,
        String libraryPath,
        String temporaryDirectory) throws IOException {
        File temporaryLibrary = null;
        try {
            JCPLogger.fine("Cleaning temp directory...");
            // Cleanup runs first and also validates the temporary directory, so an unwritable
            // directory fails the call even when no copy is needed.
            cleanTempDirectory(temporaryDirectory);
            if (classLoader == null) {
                JCPLogger.fine("Using thread class loader...");
                // Loader order: the one passed in, then the thread context loader, then the loader
                // of clazz.
                classLoader=Thread.currentThread().getContextClassLoader();
                if (classLoader == null) {
                    JCPLogger.fine("Using default class loader...");
                    classLoader = clazz.getClassLoader();
                }
            }
            String libraryName = libraryLongName+"."+platformExtension;
            String resourcePath = libraryPath+"/"+libraryName;
            // ClassLoader resource names carry no leading slash, e.g. "/a/b" and "x.so" give
            // "a/b/x.so".
            if (resourcePath.startsWith("/")) {
                resourcePath = resourcePath.substring(1);
            }
            JCPLogger.fine("Getting resource url by path: " + resourcePath);
            // Read resource
            URL url = classLoader.getResource(resourcePath);
            // Try to find by name
            if (url == null && (resourcePath.startsWith(libraryPath) || ("/" + resourcePath).startsWith(libraryPath))) {
                JCPLogger.fine("Getting resource url by name: " + libraryName);
                url = classLoader.getResource(libraryName);
            }
            // Check for resource presence
            if (url==null) {
                String paths = System.getProperty("java.class.path");
                JCPLogger.fine("java.class.path: " + paths);
                // The error lists java.class.path, or the loader's own URLs for a URLClassLoader.
                if (classLoader instanceof URLClassLoader) {
                    paths = Arrays.asList(((URLClassLoader)classLoader).getURLs()).toString();
                    JCPLogger.fine("URL path: " + paths);
                }
                throw new IOException("Native library ("+resourcePath+") not found in resource path ("+paths+")");
            }
            // A file: resource is used in place, with no copy and no deletion arranged for it.
            if (url.getProtocol().toLowerCase().equals("file")) {
                try {
                    temporaryLibrary = new File(new URI(url.toString()));
                } catch (URISyntaxException ex) {
                    // If the URL text is not a valid URI, the URL's path string is used.
                    temporaryLibrary = new File(url.getPath());
                }
                JCPLogger.fine("Library by URL: " + temporaryLibrary.getAbsolutePath());
                JCPLogger.fine("Temporary library: " + temporaryLibrary.getAbsolutePath());
                return temporaryLibrary;
            }
            // Otherwise copy the library out of the resource stream
            JCPLogger.fine("Reading library as stream from: " + resourcePath);
            InputStream content = classLoader.getResourceAsStream(resourcePath);
            FileOutputStream destination = null;
            if (content == null) {
                throw new IOException("Can't obtain input stream from: " + resourcePath);
            }
            try {
                // Extract file into a temporary directory
                JCPLogger.fine("Finding temporary directory...");
                String extension = null;
                File temporaryDirectory1 = getTempDirectory(temporaryDirectory);
                if (Platform.isWindows()) {
                    extension = ".dll";
                }
                JCPLogger.fine("Temporary directory: " + temporaryDirectory1.getAbsolutePath());
                JCPLogger.fine("Generating library name...");
                // Names follow jni<random><suffix>, with .dll on Windows and .tmp elsewhere,
                // matching the prefix JniTempFileFilter expects of markers.
                temporaryLibrary = File.createTempFile("jni",
                    (extension==null ? ".tmp" : extension), temporaryDirectory1);
                temporaryLibrary.deleteOnExit();
                JCPLogger.fine("Temporary library name: " + temporaryLibrary.getAbsolutePath());
                destination = new FileOutputStream(temporaryLibrary);
                byte[] buffer = new byte[STREAM_BUFFER_SIZE];
                int length;
                JCPLogger.fine("Preparing reading stream...");
                // read returns -1 at end of stream, ending the loop; each chunk is at most the 16
                // MiB buffer size.
                while((length = content.read(buffer, 0, STREAM_BUFFER_SIZE)) > 0) {
                    destination.write(buffer, 0, length);
                }
                JCPLogger.fine("Created temporary library: " + temporaryLibrary.getAbsolutePath());
            } catch (Exception e) {
                // Extract error
                JCPLogger.fatal("Error occurred during library reading", e);
                // Any failure in creating or filling the copy is logged and reported as an
                // IOException naming the library.
                throw new IOException("Failed to create temporary file for "+libraryName+" library: "+e.getMessage());
            }
            finally {
                try { content.close(); } catch (Exception c) {}
                try { if (destination != null) { destination.close(); } } catch (Exception c) {}
            }
        } catch (Throwable t) {
            throw t;
        }
        return temporaryLibrary;
    }

    private static final int STREAM_BUFFER_SIZE = 0x1000000;

    /**
     * Maps a class's package plus os and arch to a slash-prefixed resource directory, e.g. class
     * a.b.C with "linux" and "x86" gives "/a/b/linux/x86".
     */
    public static String getNativeLibraryResourcePrefix(Class clazz, String os, String arch) {
        String fullName = clazz.getCanonicalName();
        String packageName = fullName.substring(0, fullName.lastIndexOf('.'));
        String packageDirectory = "/" + packageName.replace('.', '/');
        String subPath = packageDirectory + "/" + os + "/" + arch;
        JCPLogger.fine("Library directory: " + subPath);
        return subPath;
    }

    /**
     * Deletes old temporary files marked for deletion in the temporary directory.
     */
    public static void cleanTempDirectory(String temporaryDirectory)
            throws IOException {
        JCPLogger.subEnter();
        File tempDir = getTempDirectory(temporaryDirectory);

        JniTempFileFilter filter = new JniTempFileFilter();
        JCPLogger.fine("Cleaning directory: " + tempDir.getAbsolutePath());
        // Only markers are listed: names starting with jni and ending in .x.
        File[] files = tempDir.listFiles(filter);

        for (int i = 0; files != null && i < files.length; i++) {
            // Try to delete the file
            File source = files[i];
            String name = source.getName();
            // Dropping the two-character ".x" gives the marked file, e.g. jni42.tmp.x gives
            // jni42.tmp.
            name = name.substring(0, name.length()-2);
            File target = new File(source.getParentFile(), name);
            // The marker is removed only once its file is gone; if deletion fails again, both stay
            // for a later run.
            if (!target.exists() || target.delete()) {
                source.delete();
            }
        }
        JCPLogger.subExit();
        return;
    }

}

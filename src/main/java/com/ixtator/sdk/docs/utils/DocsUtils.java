/*
 * Fetches document info, preview and raw PDF files for a document id through a session, and
 * stores, lists and deletes saved copies in app-private storage. Each network method first obtains
 * a session for the key id with the AUTH_KEY type, then calls DocsRestUtils built on that
 * session's service URL, and forwards the result or the error unchanged to the caller's callback.
 * saveDocument builds the folder dataDir/files/DSSDocuments/<id>, writes info.json there, then
 * stores the preview as printable.pdf and hands the raw PDF to SplitPdfFileThread. Page counts
 * live in the "pageCounter" SharedPreferences under the document id, and cleanUpDocuments clears
 * both the folders and those counts.
 */
package com.ixtator.sdk.docs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StatFs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.ixtator.sdk.auth.keysUtils.Session;
import com.ixtator.sdk.auth.keysUtils.SessionBuilder;
import com.ixtator.sdk.base.StringResourceUtilsKt;
import com.ixtator.sdk.docs.models.DownloadDocInfo;
import com.ixtator.sdk.interfaces.GetDocumentInfoCallback;
import com.ixtator.sdk.interfaces.GetDocumentRawCallback;
import com.ixtator.sdk.interfaces.GetListDocumentCallback;
import com.ixtator.sdk.interfaces.SdkApiSimpleCallback;
import com.ixtator.sdk.interfaces.SessionCallback;
import com.ixtator.sdk.sign.models.Document;
import com.ixtator.sdk.utils.Constants;
import com.ixtator.sdk.utils.SplitPdfFileThread;
import com.ixtator.sdk.utils.logger.SdkLog;
import com.google.gson.Gson;
import com.tom_roush.pdfbox.multipdf.Splitter;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Has no fields: the only state the methods share is the DSSDocuments folder tree and the
 * pageCounter preferences.
 */
public class DocsUtils {

    /**
     * Works in two asynchronous steps, session first and then the info request. A failure in
     * either step reaches the callback with its original code, message and throwable, so a caller
     * cannot tell from the callback which step failed.
     */
    public static void getDocumentInfo(@NonNull final Context context,
                                       @NonNull String kid,
                                       @NonNull final String docId,
                                       @NonNull final GetDocumentInfoCallback callback) {
        SdkLog.i("Get document info method started");
        SessionBuilder sessionBuilder = new SessionBuilder();
        sessionBuilder.getSession(context, Constants.KeyType.AUTH_KEY, kid, null, true, new SessionCallback() {
            @Override
            public void onOperationSuccessful(@NonNull Session currentSession) {
                DocsRestUtils.getDataRestUtils(currentSession.getServiceUrl())
                             .getDocumentInfoCall(context, currentSession, docId, new SdkApiSimpleCallback<DownloadDocInfo>() {
                                 @Override
                                 public void onOperationSuccessful(@NonNull DownloadDocInfo downloadDocInfo) {
                                     SdkLog.i("Get document info method successful");
                                     callback.onOperationSuccessful(downloadDocInfo);
                                 }

                                 @Override
                                 public void onOperationFailed(int errorCode, @Nullable String errorMessage, @Nullable Throwable e) {
                                     SdkLog.i("Get document info method failed");
                                     callback.onOperationFailed(errorCode, errorMessage, e);
                                 }
                             });
            }

            @Override
            public void onOperationFailed(int errorCode, @Nullable String errorMessage, @Nullable Throwable e) {
                SdkLog.i("Get document info method failed");
                callback.onOperationFailed(errorCode, errorMessage, e);
            }
        });
    }

    /**
     * Follows the same session-then-request chain as getDocumentInfo and passes the preview File
     * from DocsRestUtils through as it is, without copying or moving it.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void getDocumentPreview(@NonNull final Context context,
                                          @NonNull String kid,
                                          @NonNull final String docId,
                                          @NonNull final SdkApiSimpleCallback<File> callback) {
        SdkLog.i("Get document preview method started");
        SessionBuilder sessionBuilder = new SessionBuilder();
        sessionBuilder.getSession(context, Constants.KeyType.AUTH_KEY, kid, null, true, new SessionCallback() {
            @Override
            public void onOperationSuccessful(@NonNull Session currentSession) {
                DocsRestUtils.getDataRestUtils(currentSession.getServiceUrl())
                             .getDocumentPreviewCall(context, currentSession, docId, new SdkApiSimpleCallback<File>() {
                                 @Override
                                 public void onOperationSuccessful(@NonNull File file) {
                                     SdkLog.i("Get document preview method successful");
                                     callback.onOperationSuccessful(file);
                                 }

                                 @Override
                                 public void onOperationFailed(int errorCode, @Nullable String errorMessage, @Nullable Throwable e) {
                                     SdkLog.i("Get document preview method failed");
                                     callback.onOperationFailed(errorCode, errorMessage, e);
                                 }
                             });
            }

            @Override
            public void onOperationFailed(int errorCode, @Nullable String errorMessage, @Nullable Throwable e) {
                SdkLog.i("Get document preview method failed");
                callback.onOperationFailed(errorCode, errorMessage, e);
            }
        });
    }


    /**
     * pageCount and pageOffset go unchanged to getDocumentRawCall, and the page count that call
     * reports is passed back unchanged. saveDocument calls the same REST method with 0 and -1.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void getDocumentRaw(@NonNull final Context context,
                                      String kid,
                                      String docId,
                                      int pageCount,
                                      int pageOffset,
                                      GetDocumentRawCallback callback) {
        SdkLog.i("Get document raw method started");
        SessionBuilder sessionBuilder = new SessionBuilder();
        sessionBuilder.getSession(context, Constants.KeyType.AUTH_KEY, kid, null, true, new SessionCallback() {
            @Override
            public void onOperationSuccessful(@NonNull Session currentSession) {
                DocsRestUtils.getDataRestUtils(currentSession.getServiceUrl()).
                             getDocumentRawCall(context, currentSession, docId, pageCount, pageOffset, new GetDocumentRawCallback() {
                                 @Override
                                 public void onOperationSuccessful(@NonNull File rawDocument, int countPage) {
                                     SdkLog.i("Get document raw method successful");
                                     callback.onOperationSuccessful(rawDocument, countPage);
                                 }

                                 @Override
                                 public void onOperationFailed(int errorCode, @Nullable String errorMessage, @Nullable Throwable e) {

                                     SdkLog.i("Get document raw method failed");
                                     callback.onOperationFailed(errorCode, errorMessage, e);
                                 }
                             });
            }

            @Override
            public void onOperationFailed(int errorCode, @Nullable String errorMessage, @Nullable Throwable e) {
                // A session failure is forwarded before it is logged. The other branches log
                // first.
                callback.onOperationFailed(errorCode, errorMessage, e);
                SdkLog.i("Get document raw method failed");

            }
        });
    }

    /**
     * Needs a session the caller already holds, since no session is fetched here. Failure codes: 1
     * when a non-empty folder for the id already exists, and 2 for most other failures. In the
     * raw-only branch, a raw download error keeps its own code. A success from the preview-only
     * path reports 0. Other successes report whatever SplitPdfFileThread returns through
     * saveCallback.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void saveDocument(@NonNull final Context context,
                                    @NonNull final Session currentSession,
                                    @NonNull final Document document,
                                    @NonNull final SdkApiSimpleCallback<Integer> callback) {
        SdkLog.i("Save documents method started");
        final File dirFile;
        File documentsDir;

        // Built from the application's data directory, not from Context.getFilesDir(). The mkdir
        // results below are not checked, so a folder that could not be created only shows up later
        // as a write failure.
        final File mainFiles = new File(context.getApplicationInfo().dataDir + File.separator + "files");

        if (!mainFiles.exists() && !mainFiles.isDirectory()) mainFiles.mkdir();

        documentsDir = new File(mainFiles + File.separator + "DSSDocuments");

        if (!documentsDir.exists() && !documentsDir.isDirectory()) documentsDir.mkdir();

        dirFile = new File(documentsDir + File.separator + document.getId());

        // This check returns through callback, not saveCallback, so a copy that was already saved
        // is left on disk. An empty leftover folder does not trip it and is reused.
        if (dirFile.exists() && dirFile.listFiles().length != 0) {
            SdkLog.i("The document already exists");
            callback.onOperationFailed(1, StringResourceUtilsKt.getSdkMessage().getSaveFileErrorFileExist(), null);
            return;
        }

        if (!dirFile.exists() && !dirFile.isDirectory()) dirFile.mkdir();

        // Wraps the caller's callback so every failure after this point first deletes the whole
        // document folder, info.json included, and only then reports the error.
        final SdkApiSimpleCallback<Integer> saveCallback = new SdkApiSimpleCallback<Integer>() {
            @Override
            public void onOperationSuccessful(@NonNull Integer result) {
                callback.onOperationSuccessful(result);
            }

            @Override
            public void onOperationFailed(int errorCode, @Nullable String errorMessage, @Nullable Throwable e) {
                deleteRecursive(dirFile);
                callback.onOperationFailed(errorCode, errorMessage, e);
            }
        };

        // info.json is written before any download. A later failure removes this file and the
        // folder, so the next attempt for the same id can save again.
        try {
            FileWriter sw = new FileWriter(dirFile + File.separator + "info.json");
            PrintWriter pw = new PrintWriter(sw);
            pw.write(document.toJsonString());
            pw.close();
        } catch (IOException e) {
            SdkLog.i("Error record information about the document");
            saveCallback.onOperationFailed(2, StringResourceUtilsKt.getSdkMessage().getSaveFileInfoJsonFailed(), e);
            return;
        }

        // Preview comes first. Raw is fetched only after the preview has been stored, so when both
        // views are available the two downloads run one after the other, never in parallel.
        if (document.isPrintableViewAvailable()) {
            DocsRestUtils.getDataRestUtils(currentSession.getServiceUrl())
                         .getDocumentPreviewCall(context, currentSession, document.getId(), new SdkApiSimpleCallback<File>() {
                             @Override
                             public void onOperationSuccessful(@NonNull File previewFile) {

                                 // Compares the downloaded preview's size with the free space on
                                 // the filesystem that holds dirFile. For example, a
                                 // 6,000,000-byte preview with 4,096,000 bytes free fails with
                                 // code 2 and the folder is removed.
                                 if (previewFile.length() > getAvailableInternalMemorySizeInBytes(dirFile.getPath())) {
                                     SdkLog.i("Not enough memory to save the file");
                                     saveCallback.onOperationFailed(2, StringResourceUtilsKt.getSdkMessage().getSaveFileMemoryNotAvailable(), null);
                                     return;
                                 }

                                 // Moves the downloaded preview into the document folder under a
                                 // fixed name. The boolean result of renameTo is not checked.
                                 previewFile.renameTo(new File(dirFile + File.separator + "printable.pdf"));

                                 if (document.isRawViewAvailable()) {

                                     DocsRestUtils.getDataRestUtils(currentSession.getServiceUrl()).
                                                  getDocumentRawCall(context, currentSession, document.getId(), 0, -1, new GetDocumentRawCallback() {
                                                      @Override
                                                      public void onOperationSuccessful(@NonNull File rawDocument, int countPage) {
                                                          // Splitting runs in SplitPdfFileThread with
                                                          // saveCallback, so its result, or a failure together
                                                          // with the folder cleanup, reaches the caller from
                                                          // there.
                                                          new SplitPdfFileThread(context, rawDocument.getPath(), dirFile.getPath(), document.getId(), saveCallback).execute();
                                                      }

                                                      @Override
                                                      public void onOperationFailed(int errorCode, @Nullable String errorMessage, @Nullable Throwable e) {
                                                          // The raw download's own error code is replaced by 2
                                                          // and only its message and throwable are kept. The
                                                          // raw-only branch below keeps the original code.
                                                          saveCallback.onOperationFailed(2, errorMessage, e);
                                                      }
                                                  });
                                 } else {
                                     SdkLog.i("Save document method successful");
                                     callback.onOperationSuccessful(0);
                                 }
                             }

                             @Override
                             public void onOperationFailed(int errorCode, @Nullable String errorMessage, @Nullable Throwable e) {
                                 SdkLog.i("Save document method failed");
                                 // A failed preview download is reported with the split-failure
                                 // message and code 2, whatever error the request returned.
                                 saveCallback.onOperationFailed(2, StringResourceUtilsKt.getSdkMessage().getSplitPdfFileFailed(), e);
                             }
                         });
        } else if (document.isRawViewAvailable()) {
            DocsRestUtils.getDataRestUtils(currentSession.getServiceUrl()).
                         getDocumentRawCall(context, currentSession, document.getId(), 0, -1, new GetDocumentRawCallback() {
                             @Override
                             public void onOperationSuccessful(@NonNull File rawDocument, int countPages) {
                                 new SplitPdfFileThread(context, rawDocument.getPath(), dirFile.getPath(), document.getId(), saveCallback).execute();
                             }

                             @Override
                             public void onOperationFailed(int errorCode, @Nullable String errorMessage, @Nullable Throwable e) {
                                 SdkLog.i("Save document method failed");
                                 saveCallback.onOperationFailed(errorCode, errorMessage, e);
                             }
                         });
        } else {
            // Neither view is available, so nothing can be downloaded. Going through saveCallback
            // removes the folder and the info.json just written.
            SdkLog.i("The document could not be saved");
            saveCallback.onOperationFailed(2, StringResourceUtilsKt.getSdkMessage().getSaveFileFailed(), null);
        }
    }

    /**
     * A null docId wipes every saved document. A non-null docId removes only that document's
     * folder. Returns false only when the folder for a given id does not exist, and true in every
     * other case.
     */
    public static boolean cleanUpDocuments(@NonNull final Context context, final String docId) {

        String mainFolderPath;
        StringBuilder stringBuilder = new StringBuilder(context.getApplicationInfo().dataDir);
        stringBuilder.append(File.separator);
        stringBuilder.append("files");
        stringBuilder.append(File.separator);
        stringBuilder.append("DSSDocuments");

        mainFolderPath = stringBuilder.toString();

        final File mainFolder = new File(mainFolderPath);

        // Runs before the folder check, so the stored page count is removed even when the method
        // returns false for a missing folder. A null id clears all counts.
        deleteCountPage(context, docId);

        if (docId != null) {

            File documentFolder = new File(mainFolderPath + File.separator + docId);

            if (documentFolder.exists()) {
                deleteRecursive(documentFolder);
            } else return false;

        } else {
            File[] children = mainFolder.listFiles();
            // The documents folder may not exist yet
            if (children != null) {
                for (File f : children) {
                    deleteRecursive(f);
                }
            }
        }
        return true;
    }

    /**
     * Builds a Document from each subfolder's info.json. The file name is matched ignoring case,
     * and folders without that file are skipped. A missing DSSDocuments folder gives an empty list
     * as a success.
     */
    public static void getListSavedDocuments(@NonNull final Context context,
                                             @NonNull final GetListDocumentCallback callback) {

        File mainFolder = new File(context.getApplicationInfo().dataDir + File.separator + "files" + File.separator + "DSSDocuments");
        ArrayList<Document> res = new ArrayList<>();

        // The filter keeps only directories, so stray files in DSSDocuments are ignored.
        File[] dirs = mainFolder.listFiles(File::isDirectory);

        if (dirs == null) {
            callback.onOperationSuccessful(res);
            return;
        }

        for (File dir : dirs) {
            for (File f : dir.listFiles()) {
                if (f.getName().equalsIgnoreCase("info.json")) {
                    // The first file that cannot be read or parsed aborts the whole listing with
                    // code 1, and documents parsed before it are dropped. Gson can return null for
                    // an empty file, and that null would be added to the list.
                    try (FileReader fileReader = new FileReader(f)) {
                        res.add(new Gson().fromJson(fileReader, Document.class));
                    } catch (Exception e) {
                        callback.onOperationFailed(
                                1,
                                StringResourceUtilsKt.getSdkMessage().getFileListFailed(),
                                e
                        );
                        return;
                    }
                }
            }
        }
        callback.onOperationSuccessful(res);
    }

    /**
     * Deletes depth-first so each directory is already empty when its own delete runs. Results of
     * delete are ignored, so anything left behind gives no sign.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * Writes each page of the source PDF as its own file, 1.pdf, 2.pdf and so on, in targetDir,
     * then stores the page count under docId. The PDFBox resource loader is initialised with the
     * context before loading. Any IOException propagates, and in that case no count is saved.
     */
    public static void splitPdfFileAndSaveCountPages(Context context, String sourcePath, String targetDir, String docId) throws IOException {

        File file = new File(sourcePath);
        // Loading an existing document
        PDFBoxResourceLoader.init(context);

        int countPage = 1;
        PDDocument document = PDDocument.load(file);

        Splitter splitter = new Splitter();

        List<PDDocument> Pages = splitter.split(document);

        Iterator<PDDocument> iterator = Pages.listIterator();

        while (iterator.hasNext()) {
            PDDocument d = iterator.next();
            // countPage is incremented after building each name. For a 3-page source the files are
            // 1.pdf, 2.pdf and 3.pdf, countPage ends at 4, and 3 is stored.
            d.save(targetDir + File.separator + countPage++ + ".pdf");
        }
        SdkLog.i("Multiple PDF’s created");

        document.close();

        saveCountPage(context, docId, countPage - 1);
    }

    /**
     * Overwrites any earlier count for the id. apply() commits to disk asynchronously, and the new
     * value can be read back in this process at once.
     */
    public static void saveCountPage(Context context, String docId, int count) {
        SharedPreferences sharedPref = context.getSharedPreferences("pageCounter", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(docId, count);
        editor.apply();
    }

    /**
     * Returns 0 both for an id that was never saved and for one whose count was deleted.
     */
    public static int readCountPage(Context context, String docId) {
        SharedPreferences sharedPref = context.getSharedPreferences("pageCounter", Context.MODE_PRIVATE);
        return sharedPref.getInt(docId, 0);
    }

    /**
     * A null docId clears every stored count, not just one, which is how cleanUpDocuments wipes
     * all documents.
     */
    public static void deleteCountPage(Context context, String docId) {
        SharedPreferences sharedPref = context.getSharedPreferences("pageCounter", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        if (docId != null) editor.remove(docId).apply();
        else editor.clear().apply();

    }

    /**
     * Copies the response body into a new .pdf temp file in the default temp directory, marked for
     * deletion when the JVM exits. Returns null instead of throwing when creating, writing or
     * closing the file fails. The body's stream is closed here in every case once it has been
     * opened.
     */
    public static File writeResponseBodyToTMP(ResponseBody body) {

        try {
            File file = File.createTempFile("tmp", ".pdf");
            file.deleteOnExit();

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                // Copies in chunks of up to 4096 bytes until read returns -1. For example, a
                // 10,000-byte body might arrive as reads of 4096, 4096 and 1808 bytes.
                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);
                }

                outputStream.flush();

                return file;
            } catch (IOException e) {
                return null;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Free space is the number of blocks available to apps times the block size. For example, 1000
     * blocks of 4096 bytes gives 4,096,000 bytes. The arithmetic is done in long values.
     */
    public static long getAvailableInternalMemorySizeInBytes(String path) {
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return (availableBlocks * blockSize);
    }
}

/*
 * Caches and loads PDF pages for document preview, and adds small byte, hex and temp-file helpers.
 * A single shared instance, set up through getInstance with a context and kid, fetches documents
 * through DocsUtils with up to three attempts. For each document id it records which file and page
 * index hold each page, and it stores a page count; the FromMemory methods then reopen those files
 * by page index. Preview documents arrive as one file holding all pages, while raw pages arrive
 * one request at a time and are keyed by their position in the document. Local variants read PDFs
 * from a fixed directory under the app's data directory.
 */
package com.ixtator.sdk.ui.operation.util;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtator.sdk.base.StringResourceUtilsKt;
import com.ixtator.sdk.docs.utils.DocsUtils;
import com.ixtator.sdk.interfaces.GetDocumentRawCallback;
import com.ixtator.sdk.interfaces.SdkApiSimpleCallback;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class DataUtils {
    /**
     * map docId with map<index, page> for preview. Kept in memory for runtime
     */
    public ConcurrentHashMap<String, ConcurrentHashMap<Integer, IndexPageMap>> mPreviewDocMap = new ConcurrentHashMap<>();
    /**
     * Page count per document id, set by loadPreviewPdfFromServer and read by
     * getPreviewSizeFromMemory.
     */
    public ConcurrentHashMap<String, Integer> mPreviewDocCounterMap = new ConcurrentHashMap<>();
    /**
     * Same shape as the preview map, filled by loadRawPdfSinglePageFromServer; its keys are
     * document page positions, which may point to different files.
     */
    public ConcurrentHashMap<String, ConcurrentHashMap<Integer, IndexPageMap>> mRawSinglePagesDocMap = new ConcurrentHashMap<>();
    /**
     * Document size reported by the server with each raw page, read by getRawSizeFromMemory.
     */
    public ConcurrentHashMap<String, Integer> mRawDocCounterMap = new ConcurrentHashMap<>();
    public static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    public static DataUtils instance;
    /**
     * The context and kid are used by every server request; each getInstance call replaces them
     * for all holders of the instance.
     */
    public String mKid;
    public transient Context mContext;

    /**
     * Each byte becomes two uppercase hex digits, high nibble first; masking with 0xFF turns
     * negative bytes into 0..255, so (byte) -1 gives "FF" and 0x1F gives "1F".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Writes the bytes to a new file with a random UUID name under filesDir/tempFiles, creating
     * the directory when it is absent; nothing here deletes the returned file. The stream is
     * closed even when writing fails, and any IOException reaches the caller.
     */
    public static File fileFromSignData(byte[] bytes, @NonNull Context context) throws IOException {
        File directory = new File(context.getFilesDir(), "tempFiles");
        directory.mkdirs();
        File newFile = new File(directory, String.valueOf(UUID.randomUUID()));

        try (OutputStream out = new FileOutputStream(newFile)) {
            InputStream inputStream = new ByteArrayInputStream(bytes);
            byte[] buffer = new byte[4096];

            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        }

        return newFile;
    }

    /**
     * Reads the first four bytes as a big-endian int, so {1,2,3,4} gives 0x01020304 = 16909060;
     * later bytes are ignored.
     */
    public static int fromByteArray(byte[] bytes) {
        // Shorter arrays are copied in reverse into the low bytes, so they read little-endian:
        // {0x01,0x02} becomes {0,0,0x02,0x01} = 513, and an empty array gives 0.
        if (bytes.length < 4) {
            byte[] integerBytes = new byte[4];
            for (int i = 0; i < bytes.length; i++) {
                integerBytes[3 - i] = bytes[i];
            }
            bytes = integerBytes;
        }
        return ((bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16) | ((bytes[2] & 0xFF) << 8) | ((bytes[3] & 0xFF) << 0);
    }

    /**
     * Creates the shared instance on first use; every call then overwrites its context and kid,
     * which the server loads read when they run.
     */
    public static DataUtils getInstance(Context context, String kid) {
        if (instance == null) {
            instance = new DataUtils();
        }
        instance.setContext(context);
        instance.setKid(kid);
        return instance;
    }

    /**
     * Each pair of characters becomes one byte, high digit first, so "1f" gives (1 << 4) + 15 =
     * 31. Expects an even length; with an odd length, charAt(i + 1) throws at the last character.
     */
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * @param docId - document id
     * @return size of document, if the document not found return 0.
     */
    public int getPreviewSizeFromMemory(String docId) {
        // The count comes from loadPreviewPdfFromServer.
        if (mPreviewDocCounterMap.containsKey(docId)) {
            var tmp = mPreviewDocCounterMap.get(docId);
            if (tmp != null) {
                return tmp;
            }
        }
        return 0;
    }

    /**
     * Same lookup over the raw counters, which hold the server-reported document size rather than
     * the page count of a downloaded file; 0 when nothing was loaded.
     */
    public int getRawSizeFromMemory(String docId) {
        if (mRawDocCounterMap.containsKey(docId)) {
            var tmp = mRawDocCounterMap.get(docId);
            if (tmp != null) {
                return tmp;
            }
        }
        return 0;
    }

    /**
     * Opens dataDir/files/DSSDocuments/<ddsRef>/printable.pdf; each missing directory or file, and
     * any exception, gives null. The caller owns the returned renderer and closes it when done.
     */
    public PdfRenderer loadLocalPreview(Context context, String ddsRef) {

        try {
            String path = context.getApplicationInfo().dataDir +
                    File.separator +
                    "files" +
                    File.separator +
                    "DSSDocuments";

            File directory = new File(path);
            if (!directory.exists() || !directory.isDirectory()) {
                return null;
            }
            path += File.separator + ddsRef;

            directory = new File(path);
            if (!directory.exists() || !directory.isDirectory()) {
                return null;
            }
            path += File.separator + "printable.pdf";
            File pdfFile = new File(path);
            if (!pdfFile.exists()) {
                return null;
            }
            ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);

            return new PdfRenderer(parcelFileDescriptor);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the same directory, where each page is its own file named <index>.pdf, and opens page
     * 0 of that file. The renderer itself is not returned and stays open behind the page; any
     * missing step or exception gives null.
     */
    public PdfRenderer.Page loadLocalRawPage(Context context, String ddsRef, int index) {
        try {
            String path = context.getApplicationInfo().dataDir +
                    File.separator +
                    "files" +
                    File.separator +
                    "DSSDocuments";

            File directory = new File(path);
            if (!directory.exists() || !directory.isDirectory()) {
                return null;
            }
            path += File.separator + ddsRef;

            directory = new File(path);
            if (!directory.exists() || !directory.isDirectory()) {
                return null;
            }
            path += File.separator + index + ".pdf";
            File pdfFile = new File(path);
            if (!pdfFile.exists()) {
                return null;
            }
            ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);

            PdfRenderer pdfRenderer = new PdfRenderer(parcelFileDescriptor);
            PdfRenderer.Page page = pdfRenderer.openPage(0);
            return page;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reopens the cached file on each call and opens the page stored for this document index; for
     * previews every index points to the same file. Returns null when the document or index was
     * not cached or the file cannot be opened.
     */
    public PdfRenderer.Page loadPreviewPageFromMemory(String docId, int index) {
        if (mPreviewDocMap.containsKey(docId)) {
            ConcurrentHashMap<Integer, IndexPageMap> docpagemap = mPreviewDocMap.get(docId);
            if (docpagemap != null && docpagemap.containsKey(index)) {
                IndexPageMap indexPageMap = docpagemap.get(index);
                if (indexPageMap != null) {
                    try {
                        ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor.open(indexPageMap.file, ParcelFileDescriptor.MODE_READ_ONLY);
                        PdfRenderer pdfRenderer = new PdfRenderer(parcelFileDescriptor);
                        PdfRenderer.Page page = pdfRenderer.openPage(indexPageMap.index);
                        return page;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
        }
        return null;
    }

    public void loadPreviewPdfFromServer(String docId, @Nullable PdfRenderCallback renderCallback) {
        // One-element arrays let the lambda and the callbacks update the attempt count and rerun
        // the loader they belong to.
        final int[] getAttempts = new int[1];
        final Runnable[] loadPreviewFile = new Runnable[1];
        loadPreviewFile[0] = () -> {
            // The count rises before each request and retries happen only while it is below 3, so
            // a failure on the third attempt goes to onFailed: three requests in all.
            getAttempts[0]++;
            DocsUtils.getDocumentPreview(mContext, mKid, docId, new SdkApiSimpleCallback<File>() {
                @Override
                public void onOperationSuccessful(@NonNull File file) {
                    if (file.exists()) {
                        PdfRenderer pdfRenderer;
                        ParcelFileDescriptor parcelFileDescriptor = null;
                        try {
                            parcelFileDescriptor = ParcelFileDescriptor.open(
                                    file,
                                    ParcelFileDescriptor.MODE_READ_ONLY);
                            pdfRenderer = new PdfRenderer(parcelFileDescriptor);

                            // An empty PDF ends here without calling either callback and without
                            // caching anything.
                            if (pdfRenderer.getPageCount() == 0) {
                                return;
                            }

                            ConcurrentHashMap<Integer, IndexPageMap> pagesList;
                            // Existing entries for the document are kept and reused; each page i
                            // is then mapped to page i of this one file.
                            if (mPreviewDocMap.get(docId) != null) {
                                pagesList = mPreviewDocMap.get(docId);
                            } else {
                                pagesList = new ConcurrentHashMap<>();
                            }
                            for (int i = 0; i < pdfRenderer.getPageCount(); i++) {
                                pagesList.put(i, new IndexPageMap(i, file));
                            }
                            mPreviewDocMap.put(docId, pagesList);
                            mPreviewDocCounterMap.put(docId, pdfRenderer.getPageCount());
                            if (renderCallback != null) {
                                // The open renderer is handed to the callback, which owns it from
                                // here.
                                renderCallback.onSuccessfull(pdfRenderer, pdfRenderer.getPageCount());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (getAttempts[0] < 3) {
                                loadPreviewFile[0].run();
                            } else if (renderCallback != null) {
                                renderCallback.onFailed(null, e);
                            }
                        }
                    } else {
                        // The same retry path is used when the downloaded file is missing and when
                        // the request itself fails.
                        if (getAttempts[0] < 3) {
                            loadPreviewFile[0].run();
                        } else if (renderCallback != null) {
                            renderCallback.onFailed(StringResourceUtilsKt.getSdkMessage().getTempFileNotFound(), null);
                        }
                    }
                }

                @Override
                public void onOperationFailed(int i, @Nullable String s, @Nullable Throwable throwable) {
                    if (getAttempts[0] < 3) {
                        loadPreviewFile[0].run();
                    } else if (renderCallback != null) {
                        renderCallback.onFailed(s, throwable);
                    }
                }
            });
        };
        loadPreviewFile[0].run();
    }

    /**
     * Same as loadPreviewPageFromMemory but over the raw-page cache, where different indices may
     * point to different files.
     */
    public PdfRenderer.Page loadRawPageFromMemory(String docId, int index) {
        if (mRawSinglePagesDocMap.containsKey(docId)) {
            ConcurrentHashMap<Integer, IndexPageMap> docPageMap = mRawSinglePagesDocMap.get(docId);
            if (docPageMap != null && docPageMap.containsKey(index)) {
                IndexPageMap indexPageMap = docPageMap.get(index);
                if (indexPageMap != null) {
                    try {
                        ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor.open(indexPageMap.file, ParcelFileDescriptor.MODE_READ_ONLY);
                        PdfRenderer pdfRenderer = new PdfRenderer(parcelFileDescriptor);
                        PdfRenderer.Page page = pdfRenderer.openPage(indexPageMap.index);
                        return page;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Fetches the raw page at index and caches each page of the returned file under index + i, or
     * under i when index is negative; for example index 5 with a two-page file maps 5 to page 0
     * and 6 to page 1 of that file.
     */
    public void loadRawPdfSinglePageFromServer(String docId, int index, @Nullable PdfRenderCallback renderCallback) {
        final int[] getAttempts = new int[1];
        final Runnable[] loadRawFile = new Runnable[1];
        loadRawFile[0] = () -> {
            getAttempts[0]++;
            DocsUtils.getDocumentRaw(mContext, mKid, docId, 1, index, new GetDocumentRawCallback() {
                @Override
                public void onOperationSuccessful(@NonNull File file, int docSize) {
                    if (file.exists()) {
                        PdfRenderer pdfRenderer;
                        ParcelFileDescriptor parcelFileDescriptor = null;
                        try {
                            parcelFileDescriptor = ParcelFileDescriptor.open(
                                    file,
                                    ParcelFileDescriptor.MODE_READ_ONLY);
                            pdfRenderer = new PdfRenderer(parcelFileDescriptor);

                            if (pdfRenderer.getPageCount() == 0) {
                                return;
                            }

                            ConcurrentHashMap<Integer, IndexPageMap> pagesList;
                            if (mRawSinglePagesDocMap.get(docId) != null) {
                                pagesList = mRawSinglePagesDocMap.get(docId);
                            } else {
                                pagesList = new ConcurrentHashMap<>();
                            }

                            for (int i = 0; i < pdfRenderer.getPageCount(); i++) {
                                pagesList.put(index < 0 ? i : index + i, new IndexPageMap(i, file));
                            }
                            mRawSinglePagesDocMap.put(docId, pagesList);


                            // The counter and the callback get docSize as the server reports it,
                            // not the page count of this file.
                            mRawDocCounterMap.put(docId, docSize);

                            if (renderCallback != null) {
                                renderCallback.onSuccessfull(pdfRenderer, docSize);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (getAttempts[0] < 3) {
                                loadRawFile[0].run();
                            } else if (renderCallback != null) {
                                renderCallback.onFailed(null, e);
                            }
                        }
                    } else {
                        if (getAttempts[0] < 3) {
                            loadRawFile[0].run();
                        } else if (renderCallback != null) {
                            renderCallback.onFailed(StringResourceUtilsKt.getSdkMessage().getTempFileNotFound(), null);
                        }
                    }
                }

                @Override
                public void onOperationFailed(int i, @Nullable String s, @Nullable Throwable throwable) {
                    if (getAttempts[0] < 3) {
                        loadRawFile[0].run();
                    } else if (renderCallback != null) {
                        renderCallback.onFailed(s, throwable);
                    }
                }
            });
        };

        // A page that is already cached is not fetched again; the callback instead gets onFailed
        // with "already loaded" and no throwable.
        if (mRawSinglePagesDocMap.containsKey(docId)) {
            var docpagemap = mRawSinglePagesDocMap.get(docId);
            if (docpagemap != null && docpagemap.containsKey(index)) {
                if (renderCallback != null) {
                    renderCallback.onFailed("already loaded", null);
                }
                return;
            }
        }
        loadRawFile[0].run();
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setKid(String kid) {
        this.mKid = kid;
    }

    /**
     * onFailed gets a message, a throwable or both, either of which may be null; onSuccessfull
     * gets an open renderer and a size that is the page count for previews and the server-reported
     * size for raw pages.
     */
    public interface PdfRenderCallback {
        void onFailed(@Nullable String msg, @Nullable Throwable throwable);

        void onSuccessfull(PdfRenderer pdfRenderer, int size);
    }

    /**
     * Locates one document page: the file that holds it and the page index inside that file.
     */
    public class IndexPageMap implements Serializable {
        public int index;
        public File file;

        public IndexPageMap(int pageIndex, @NonNull File pageFile) {
            index = pageIndex;
            file = pageFile;
        }
    }

}

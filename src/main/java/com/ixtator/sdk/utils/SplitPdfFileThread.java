package com.ixtator.sdk.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.ixtator.sdk.base.StringResourceUtilsKt;
import com.ixtator.sdk.docs.utils.DocsUtils;
import com.ixtator.sdk.interfaces.SdkApiSimpleCallback;
import com.ixtator.sdk.utils.logger.SdkLog;

import java.io.IOException;

/**
 * Runs the split off the main thread, then reports exactly one outcome to the callback, failure
 * or success, on the UI thread.
 */
public class SplitPdfFileThread extends AsyncTask<Void, Void, Void> {

    public Context context;
    public SdkApiSimpleCallback<Integer> callback;

    public String sourcePdfPath;
    public String destinationPdfFolderPath;
    public String idDocument;

    /**
     * Written in doInBackground and read in onPostExecute so success is not reported after a
     * failure.
     */
    private IOException failure;

    public SplitPdfFileThread(Context context,
                              String sourcePdfPath,
                              String destinationPdfFolderPath,
                              String idDocument,
                              SdkApiSimpleCallback<Integer> callback) {
        this.context = context;
        this.sourcePdfPath = sourcePdfPath;
        this.destinationPdfFolderPath = destinationPdfFolderPath;
        this.callback = callback;
        this.idDocument = idDocument;
    }


    @Override
    public Void doInBackground(Void... voids) {
        try {
            DocsUtils.splitPdfFileAndSaveCountPages(context, sourcePdfPath, destinationPdfFolderPath, idDocument);
        } catch (IOException exception) {
            SdkLog.i("Save document method failed");
            failure = exception;
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // Reported on the UI thread; the failure code is 2 and the split exception is passed on.
        if (failure != null) {
            callback.onOperationFailed(2,
                    StringResourceUtilsKt.getSdkMessage().getSplitPdfFileFailed(),
                    failure);
            return;
        }
        SdkLog.i("Save document method successful");
        // Success always reports 0, not a page count.
        callback.onOperationSuccessful(0);
    }
}

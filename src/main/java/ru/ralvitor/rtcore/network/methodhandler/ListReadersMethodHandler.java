/*
 * Answers a PC/SC reader enumeration by copying the names reported by the shared reader manager
 * into the reply. No request field is checked or read, and a failure reply carries only the error
 * code.
 */
package ru.ralvitor.rtcore.network.methodhandler;

import androidx.annotation.NonNull;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import lombok.val;
import ru.ralvitor.proto.PcscCall;
import ru.ralvitor.proto.PcscResult;
import ru.ralvitor.rtcore.network.api.Api;

public class ListReadersMethodHandler
    extends PcscMethodHandler<PcscCall.ListReadersCall, PcscResult.ListReadersResult> {
    public ListReadersMethodHandler(@NonNull ByteString messageBytes, @NonNull Api api)
        throws InvalidProtocolBufferException {
        super(PcscCall.ListReadersCall.parseFrom(messageBytes), api);
    }

    @Override
    public PcscResult.ListReadersResult buildFailedResult(int errorCode) {
        return PcscResult.ListReadersResult.newBuilder()
            .setResult(errorCode)
            .build();
    }

    @NonNull
    @Override
    public PcscResult.ListReadersResult doProcess() {
        val builder = PcscResult.ListReadersResult.newBuilder();
        val readers = getParameters().mAllPcscReaderManager.getReadersNames();
        // An empty name list gives a reply with no names rather than an error.
        builder.addAllReadersNames(readers);
        logv(() -> "_processListReaders readers: " + readers.toString());
        return builder.build();
    }
}

/*
 * Looks up the handle registered for the requested card id and begins a transaction on it. An
 * unknown id or a failure in beginTransaction throws, and process turns that into a failed result
 * with the exception's code. On success the returned result leaves its code unset, so it reads as
 * 0.
 */
package ru.ralvitor.rtcore.network.methodhandler;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import ru.ralvitor.proto.PcscCall;
import ru.ralvitor.proto.PcscResult;
import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.handle.Handle;
import ru.ralvitor.rtcore.network.api.Api;

public class BeginTransactionMethodHandler
        extends PcscMethodHandler<PcscCall.BeginTransactionCall, PcscResult.BeginTransactionResult> {
    public BeginTransactionMethodHandler(
            ByteString request,
            Api api) throws InvalidProtocolBufferException {
        super(PcscCall.BeginTransactionCall.parseFrom(request), api);
    }

    @Override
    public PcscResult.BeginTransactionResult buildFailedResult(int errorCode) {
        return PcscResult.BeginTransactionResult.newBuilder().
                setResult(errorCode).
                build();
    }

    @Override
    public PcscResult.BeginTransactionResult doProcess() throws PcscException {
        logv(() -> String.format("_processBeginTransaction handle: %x", mRequest.getCard()));

        final Handle handle = getScardHandle(mRequest.getCard());
        handle.beginTransaction();

        return PcscResult.BeginTransactionResult.newBuilder().build();
    }
}

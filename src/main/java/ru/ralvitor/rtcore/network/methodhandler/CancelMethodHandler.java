/*
 * Asks the reader manager to cancel pending operations, passing this client's context id so that
 * other contexts are untouched, then returns an empty result. PcscApi runs it on the shared pool,
 * so it isn't queued behind a blocked per-card call.
 */
package ru.ralvitor.rtcore.network.methodhandler;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import ru.ralvitor.proto.PcscCall;
import ru.ralvitor.proto.PcscResult;
import ru.ralvitor.rtcore.network.api.Api;

public class CancelMethodHandler
        extends PcscMethodHandler<PcscCall.CancelCall, PcscResult.CancelResult> {
    public CancelMethodHandler(ByteString request, Api api)
            throws InvalidProtocolBufferException {
        super(PcscCall.CancelCall.parseFrom(request), api);
    }

    @Override
    public PcscResult.CancelResult buildFailedResult(int errorCode) {
        return PcscResult.CancelResult.newBuilder().
                setResult(errorCode).
                build();
    }

    @Override
    public PcscResult.CancelResult doProcess() {
        // Cancel only what was started within this context
        getParameters().getAllReadersManager().cancel(mApi.getContext().getId());

        return PcscResult.CancelResult.newBuilder().build();
    }
}

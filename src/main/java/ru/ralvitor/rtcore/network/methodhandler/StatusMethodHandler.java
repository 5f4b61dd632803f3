/*
 * Reports the state of one connected card. doProcess resolves the handle from the request's card
 * id in the current Scard context and copies the handle's reader name, status, active protocol and
 * raw ATR into the reply. getScardHandle throws InvalidHandleException when the id is not in the
 * context. Failure replies carry only the error code.
 */
package ru.ralvitor.rtcore.network.methodhandler;

import androidx.annotation.NonNull;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import lombok.val;
import ru.ralvitor.proto.PcscCall;
import ru.ralvitor.proto.PcscResult;
import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.network.api.Api;
import ru.ralvitor.rtcore.reader.atr.Atr;

public class StatusMethodHandler
    extends PcscMethodHandler<PcscCall.StatusCall, PcscResult.StatusResult> {
    public StatusMethodHandler(@NonNull ByteString messageBytes, @NonNull Api api)
        throws InvalidProtocolBufferException {
        super(PcscCall.StatusCall.parseFrom(messageBytes), api);
    }

    @Override
    public PcscResult.StatusResult buildFailedResult(int errorCode) {
        return PcscResult.StatusResult.newBuilder().setResult(errorCode).build();
    }

    @NonNull
    @Override
    public PcscResult.StatusResult doProcess() throws PcscException {
        logv(() -> String.format("_processStatus handle: %x", mRequest.getCard()));
        val scardHandle = getScardHandle(mRequest.getCard());
        val builder = PcscResult.StatusResult.newBuilder();
        // readerName is a repeated field, and exactly one name, the handle's own, is added to it.
        builder.addReaderName(scardHandle.getName());
        builder.setState(scardHandle.getStatus());
        builder.setProtocol(scardHandle.getProtocol());
        // ByteString.copyFrom copies the raw ATR bytes, so the reply owns its copy.
        builder.setAtr(ByteString.copyFrom(scardHandle.getAtr().getRawAtr()));
        String name = scardHandle.getName();
        Atr atr = scardHandle.getAtr();
        logv(() -> "_processStatus name: " + name +
            String.format(
                ", state: %x, activeProtocol: %x, ",
                scardHandle.getStatus(),
                scardHandle.getProtocol()
            ) + atr
        );
        return builder.build();
    }
}

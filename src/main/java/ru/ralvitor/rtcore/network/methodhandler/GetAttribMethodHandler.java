/*
 * Answers a PC/SC attribute query for a connected card handle by returning that card's raw ATR
 * bytes. checkRequest accepts only the one attribute id held in SCARD_ATTR_ATR_STRING.
 * buildFailedResult gives a reply that carries just an error code. doProcess resolves the handle
 * from the request's card id in the current Scard context and copies that handle's ATR into the
 * reply.
 */
package ru.ralvitor.rtcore.network.methodhandler;

import androidx.annotation.NonNull;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import lombok.val;
import ru.ralvitor.proto.PcscCall;
import ru.ralvitor.proto.PcscResult;
import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.exception.pcsc.UnsupportedFeatureException;
import ru.ralvitor.rtcore.network.api.Api;
import ru.ralvitor.rtcore.reader.atr.Atr;

public class GetAttribMethodHandler
    extends PcscMethodHandler<PcscCall.GetAttribCall, PcscResult.GetAttribResult> {
    private static final int SCARD_ATTR_ATR_STRING = 0x90303;

    public GetAttribMethodHandler(@NonNull ByteString messageBytes, @NonNull Api api)
        throws InvalidProtocolBufferException {
        super(PcscCall.GetAttribCall.parseFrom(messageBytes), api);
    }

    @Override
    public void checkRequest() throws UnsupportedFeatureException {
        // Any other attribute id is refused with UnsupportedFeatureException, so doProcess reads
        // only the ATR and ignores the id.
        if (mRequest.getAttributeId() != SCARD_ATTR_ATR_STRING) {
            throw new UnsupportedFeatureException("Unsupported request attribute, ID: " +
                    mRequest.getAttributeId());
        }
    }

    @Override
    public PcscResult.GetAttribResult buildFailedResult(int errorCode) {
        return PcscResult.GetAttribResult.newBuilder().setResult(errorCode).build();
    }

    @NonNull
    @Override
    public PcscResult.GetAttribResult doProcess() throws PcscException {
        logv(() -> String.format("_processGetAttrib handle: %x", mRequest.getCard()));
        val scardHandle = getScardHandle(mRequest.getCard());
        val builder = PcscResult.GetAttribResult.newBuilder();
        // ByteString.copyFrom copies the raw ATR bytes, so the reply holds its own bytes rather
        // than the handle's array.
        builder.setAttribute(ByteString.copyFrom(scardHandle.getAtr().getRawAtr()));
        Atr atr = scardHandle.getAtr();
        logv(() -> "_processGetAttrib " + atr);
        return builder.build();
    }
}

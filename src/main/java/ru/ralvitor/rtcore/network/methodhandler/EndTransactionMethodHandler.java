/*
 * Checks the disposition as disconnect does, then ends the transaction on the card's handle with
 * that disposition. The handle stays registered and open. PcscApi runs it on the card's executor
 * after any calls queued earlier for that card.
 */
package ru.ralvitor.rtcore.network.methodhandler;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import ru.ralvitor.proto.PcscCall;
import ru.ralvitor.proto.PcscResult;
import ru.ralvitor.rtcore.exception.pcsc.InvalidValueException;
import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.handle.Handle;
import ru.ralvitor.rtcore.network.api.Api;

public class EndTransactionMethodHandler
        extends PcscMethodHandler<PcscCall.EndTransactionCall, PcscResult.EndTransactionResult> {
    public EndTransactionMethodHandler(
            ByteString request,
            Api api) throws InvalidProtocolBufferException {
        super(PcscCall.EndTransactionCall.parseFrom(request), api);
    }

    @Override
    public void checkRequest() throws InvalidValueException {
        int disposition = mRequest.getDisposition();

        // Only 0 to 3 pass. For example, 5 throws InvalidValueException, process returns a failed
        // result with that exception's code, and endTransaction is never called.
        switch (disposition) {
            case 0: // leave
            case 1: // reset
            case 2: // unpower
            case 3: // eject
                break;

            default:
                throw new InvalidValueException("Invalid disposition: " + disposition);
        }
    }

    @Override
    public PcscResult.EndTransactionResult buildFailedResult(int errorCode) {
        return PcscResult.EndTransactionResult.newBuilder().
                setResult(errorCode).
                build();
    }

    @Override
    public PcscResult.EndTransactionResult doProcess() throws PcscException {
        logv(() -> String.format("_processEndTransaction handle: %x", mRequest.getCard()));

        // An unknown card id throws InvalidHandleException here, which process reports as a failed
        // result.
        Handle handle = getScardHandle(mRequest.getCard());
        // The disposition value is already known to be 0 to 3, since checkRequest ran before
        // doProcess.
        handle.endTransaction(Handle.Disposition.Type.fromValue(mRequest.getDisposition()));

        return PcscResult.EndTransactionResult.newBuilder().build();
    }
}

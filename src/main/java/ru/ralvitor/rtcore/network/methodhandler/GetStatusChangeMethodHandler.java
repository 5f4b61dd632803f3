/*
 * Serves a PC/SC status-change wait for a list of readers. checkRequest demands one current state
 * per reader name. doProcess pairs names with states into a map and passes it to the shared reader
 * manager, together with the request timeout and the context id. The manager fills a second map
 * with each reader's new state. doProcess then writes one ATR and one state per requested name, in
 * request order. Failure replies carry only the error code.
 */
package ru.ralvitor.rtcore.network.methodhandler;

import static ru.ralvitor.shared.utility.BytesToHexKt.asHex;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.HashMap;
import java.util.Map;

import lombok.val;
import ru.ralvitor.proto.PcscCall;
import ru.ralvitor.proto.PcscResult;
import ru.ralvitor.rtcore.exception.pcsc.InvalidParameterException;
import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.network.api.Api;
import ru.ralvitor.rtcore.reader.state.ReaderState;
import ru.ralvitor.shared.utility.Logger;

public class GetStatusChangeMethodHandler
    extends PcscMethodHandler<PcscCall.GetStatusChangeCall, PcscResult.GetStatusChangeResult> {
    public GetStatusChangeMethodHandler(@NonNull ByteString messageBytes, @NonNull Api api)
        throws InvalidProtocolBufferException {
        super(PcscCall.GetStatusChangeCall.parseFrom(messageBytes), api);
    }

    @Override
    public void checkRequest() throws InvalidParameterException {
        // The two repeated fields are paired by position in doProcess, so a count mismatch would
        // leave readers without a state or states without a reader.
        if (mRequest.getCurrentStatesCount() != mRequest.getReaderNamesCount()) {
            throw new InvalidParameterException(
                "Invalid current states count: wanted " + mRequest.getReaderNamesCount() +
                    ", got " + mRequest.getCurrentStatesCount()
            );
        }
    }

    @Override
    public PcscResult.GetStatusChangeResult buildFailedResult(int errorCode) {
        return PcscResult.GetStatusChangeResult.newBuilder().setResult(errorCode).build();
    }

    @NonNull
    @Override
    public PcscResult.GetStatusChangeResult doProcess() throws PcscException {
        Map<String, Integer> readerStates = new HashMap<>();
        val readerNamesIterator = mRequest.getReaderNamesList().iterator();
        val readerStatesIterator = mRequest.getCurrentStatesList().iterator();
        // Pairs by index and stops at the shorter list: names [A, B] with states [0x10, 0x20] give
        // {A=0x10, B=0x20}. A name given twice keeps only its last state, because put overwrites
        // the earlier one.
        while (readerNamesIterator.hasNext() && readerStatesIterator.hasNext()) {
            readerStates.put(readerNamesIterator.next(), readerStatesIterator.next());
        }
        if (Logger.shallLog(Log.VERBOSE)) {
            for (val reader : readerStates.keySet()) {
                logv(() -> "_processGetStatusChange reader: " + reader +
                    String.format(", currentState: %x", readerStates.get(reader))
                );
            }
        }

        val newReaderStates = new HashMap<String, ReaderState>();
        val builder = PcscResult.GetStatusChangeResult.newBuilder();
        // The manager fills newReaderStates in place, and the results are read from that map, not
        // from a return value.
        getParameters().mAllPcscReaderManager.getStatusChange(
            readerStates,
            newReaderStates,
            mRequest.getTimeout(),
            getContext().getId()
        );
        // Iterates the request's name list, not the map, so the reply keeps the caller's order and
        // a duplicated name yields a repeated entry. The atrs and readerStates fields stay
        // index-aligned because each reader adds exactly one of each.
        for (val reader : mRequest.getReaderNamesList()) {
            val readerState = newReaderStates.get(reader);
            builder.addAtrs(ByteString.copyFrom(readerState.atr));
            builder.addReaderStates(readerState.state);
            logv(() -> "_processGetStatusChange reader: " + reader +
                String.format(", state: %x, ATR: ", readerState.state) + asHex(readerState.atr)
            );
        }
        return builder.build();
    }
}

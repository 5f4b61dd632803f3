/*
 * Sends one command APDU to a connected card and returns the response together with the PCI
 * reported back. doProcess turns the request's send PCI into a Handle.ScardIoRequest and wraps the
 * send buffer in an Apdu. It then calls transmit on the handle resolved from the card id. Finally
 * it copies the response buffer and the received PCI into the reply. Failure replies carry only
 * the error code.
 */
package ru.ralvitor.rtcore.network.methodhandler;

import static ru.ralvitor.shared.utility.BytesToHexKt.asHex;

import androidx.annotation.NonNull;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import lombok.val;
import ru.ralvitor.proto.PcscCall;
import ru.ralvitor.proto.PcscPci;
import ru.ralvitor.proto.PcscResult;
import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.handle.Handle;
import ru.ralvitor.rtcore.network.api.Api;
import ru.ralvitor.rtcore.reader.card.Apdu;

public class TransmitMethodHandler
    extends PcscMethodHandler<PcscCall.TransmitCall, PcscResult.TransmitResult> {
    public TransmitMethodHandler(@NonNull ByteString messageBytes, @NonNull Api api)
        throws InvalidProtocolBufferException {
        super(PcscCall.TransmitCall.parseFrom(messageBytes), api);
    }

    @Override
    public PcscResult.TransmitResult buildFailedResult(int errorCode) {
        return PcscResult.TransmitResult.newBuilder().setResult(errorCode).build();
    }

    @NonNull
    @Override
    public PcscResult.TransmitResult doProcess() throws PcscException {
        // The PCI data is passed as a read-only ByteBuffer view over the request's ByteString, so
        // writes through it are rejected.
        val request = new Handle.ScardIoRequest(
            mRequest.getRequest().getProtocol(),
            mRequest.getRequest().getData().asReadOnlyByteBuffer()
        );
        logv(() -> String.format(
            "_processTransmit handle: %x, protocol: %x, sendPciData: ",
            mRequest.getCard(), request.protocol) + asHex(request.pciData) +
            ", sendBuffer: " + asHex(mRequest.getSendBuffer().asReadOnlyByteBuffer()));
        val scardHandle = getScardHandle(mRequest.getCard());
        // A fresh buffer view is taken here instead of reusing the one read for logging, so the
        // Apdu starts with its own position and limit.
        val sendBuffer = mRequest.getSendBuffer().asReadOnlyByteBuffer();
        val result = scardHandle.transmit(new Apdu(sendBuffer), request);
        val builder = PcscResult.TransmitResult.newBuilder();
        builder.setRecvBuffer(ByteString.copyFrom(result.buffer));
        // The received PCI reuses the request's PciRequest message type, filled with the protocol
        // and data that transmit returned.
        val responsePci = PcscPci.PciRequest.newBuilder();
        responsePci.setProtocol(result.receivedPci.protocol);
        responsePci.setData(ByteString.copyFrom(result.receivedPci.pciData));
        builder.setRequest(responsePci);
        logv(() -> String.format(
            "_processTransmit protocol: %x, requestData: ",
            result.receivedPci.protocol
        ) + asHex(result.receivedPci.pciData) + ", recvBuffer: " + asHex(result.buffer));
        return builder.build();
    }
}

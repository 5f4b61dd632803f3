/*
 * Re-establishes the connection of an existing card handle with a new share mode, protocol
 * preference and card disposition, then reports the protocol that became active. checkRequest
 * validates the raw integer fields against the PC/SC constants declared here. doProcess converts
 * them with the Handle enums' fromValue and calls reconnect on the handle resolved from the
 * request's card id. It then reads the active protocol back from the same handle. Failure replies
 * carry only the error code.
 */
package ru.ralvitor.rtcore.network.methodhandler;

import androidx.annotation.NonNull;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import lombok.val;
import ru.ralvitor.proto.PcscCall;
import ru.ralvitor.proto.PcscResult;
import ru.ralvitor.rtcore.exception.pcsc.InvalidValueException;
import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.handle.Handle;
import ru.ralvitor.rtcore.network.api.Api;

public class ReconnectMethodHandler
    extends PcscMethodHandler<PcscCall.ReconnectCall, PcscResult.ReconnectResult> {
    /**
     * Raw wire values: the protocol constants are bits of a mask, while share mode and disposition
     * are plain enumerations.
     */
    private static final int SCARD_SHARE_EXCLUSIVE = 1;
    private static final int SCARD_SHARE_SHARED = 2;
    private static final int SCARD_SHARE_DIRECT = 3;

    private static final int SCARD_PROTOCOL_T0 = 1;
    private static final int SCARD_PROTOCOL_T1 = 2;

    private static final int SCARD_LEAVE_CARD = 0;
    private static final int SCARD_RESET_CARD = 1;
    private static final int SCARD_UNPOWER_CARD = 2;
    private static final int SCARD_EJECT_CARD = 3;

    public ReconnectMethodHandler(@NonNull ByteString messageBytes, @NonNull Api api)
        throws InvalidProtocolBufferException {
        super(PcscCall.ReconnectCall.parseFrom(messageBytes), api);
    }

    @Override
    public void checkRequest() throws InvalidValueException {
        val shareMode = mRequest.getShareMode();
        if (shareMode != SCARD_SHARE_DIRECT &&
            shareMode != SCARD_SHARE_EXCLUSIVE &&
            shareMode != SCARD_SHARE_SHARED) {
            throw new InvalidValueException("Invalid share mode: " + shareMode);
        }
        val preferredProtocols = mRequest.getPreferredProtocols();
        // Direct mode must come with no protocol bits at all: shareMode 3 with protocols 0 passes,
        // while shareMode 3 with protocols 1 fails.
        if (shareMode == SCARD_SHARE_DIRECT && preferredProtocols != 0) {
            throw new InvalidValueException("Invalid share mode: " + shareMode + " and " +
                "preferred protocols: " + preferredProtocols);
        }
        // Every other mode needs at least one of the T0 or T1 bits, and extra bits are tolerated.
        // With shareMode 2: protocols 2 gives 2 & 3 = 2 and passes; protocols 6 gives 6 & 3 = 2
        // and passes; protocols 4 gives 4 & 3 = 0 and fails.
        if (shareMode != SCARD_SHARE_DIRECT &&
            ((preferredProtocols & (SCARD_PROTOCOL_T0 | SCARD_PROTOCOL_T1)) == 0)) {
            throw new InvalidValueException("Invalid share mode: " + shareMode + " and " +
                "preferred protocols: " + preferredProtocols);
        }
        val initialization = mRequest.getInitialization();
        // The disposition travels in the field named initialization, and only the values 0 to 3
        // are accepted.
        if (initialization != SCARD_LEAVE_CARD &&
            initialization != SCARD_RESET_CARD &&
            initialization != SCARD_UNPOWER_CARD &&
            initialization != SCARD_EJECT_CARD) {
            throw new InvalidValueException("Invalid disposition: " + initialization);
        }
    }

    @Override
    public PcscResult.ReconnectResult buildFailedResult(int errorCode) {
        return PcscResult.ReconnectResult.newBuilder()
            .setResult(errorCode)
            .build();
    }

    @NonNull
    @Override
    public PcscResult.ReconnectResult doProcess() throws PcscException {
        val shareMode = mRequest.getShareMode();
        val preferredProtocols = mRequest.getPreferredProtocols();
        val initialization = mRequest.getInitialization();
        logv(() -> String.format(
            "_processReconnect handle: %x, shareMode: %x, preferredProtocols: %x, " +
                "disposition: %x",
            mRequest.getCard(),
            shareMode,
            preferredProtocols,
            initialization
        ));

        val scardHandle = getScardHandle(mRequest.getCard());
        // fromValue turns the raw disposition and share mode into the Handle enums, while the
        // protocol mask is passed through as is.
        scardHandle.reconnect(
            Handle.Disposition.Type.fromValue(initialization),
            Handle.ShareMode.fromValue(shareMode),
            preferredProtocols
        );

        val builder = PcscResult.ReconnectResult.newBuilder();
        // Read after reconnect, so the reply carries the handle's protocol as it stands once
        // reconnect has returned.
        builder.setActiveProtocol(scardHandle.getProtocol());
        logv(() -> String.format(
                "_processReconnect activeProtocol: %x",
                scardHandle.getProtocol()
            )
        );
        return builder.build();
    }
}

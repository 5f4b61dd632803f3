/*
 * Validates share mode and preferred protocols, then opens the named reader through the reader
 * manager. It registers the new handle in the context under a fresh card id and returns that id
 * with the active protocol. If anything fails after registration, the handle is closed and
 * unregistered again before the exception propagates. PcscApi creates the card's executor only
 * when this returns result 0.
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
import ru.ralvitor.rtcore.network.api.ScardHandle;
import ru.ralvitor.rtcore.reader.AllPcscReaderManager;

public class ConnectMethodHandler extends PcscMethodHandler<PcscCall.ConnectCall, PcscResult.ConnectResult> {
  public ConnectMethodHandler(ByteString request, Api api) throws InvalidProtocolBufferException {
    super(PcscCall.ConnectCall.parseFrom(request), api);
  }

  @Override
  public void checkRequest() throws InvalidValueException {
    final int shareMode = mRequest.getShareMode();
    final int preferredProtocols = mRequest.getPreferredProtocols();

    switch (shareMode) {
      case 1: // exclusive
      case 2: // shared
      case 3: // direct
        break;

      default:
        throw new InvalidValueException("Invalid share mode: " + shareMode);
    }

    // Example: share mode 2 with protocols 2 passes, since 2 & 3 = 2. Mode 2 with protocols 4
    // fails, since 4 & 3 = 0. Mode 3 with protocols 1 fails, because it must be exactly 0.
    if (shareMode == 3) {
      // Direct mode takes no protocol
      if (preferredProtocols != 0) {
        throw new InvalidValueException(
          "Invalid share mode: " + shareMode + " and preferred protocols: " + preferredProtocols);
      }
    } else {
      // Other modes need T0 or T1
      if ((preferredProtocols & 3) == 0) {
        throw new InvalidValueException(
          "Invalid share mode: " + shareMode + " and preferred protocols: " + preferredProtocols);
      }
    }
  }

  @Override
  public PcscResult.ConnectResult buildFailedResult(int errorCode) {
    return PcscResult.ConnectResult.newBuilder().
        setResult(errorCode).
        build();
  }

  @Override
  public PcscResult.ConnectResult doProcess() throws PcscException {
    // Stays null until a card id is registered, which tells the catch block whether there is a
    // handle to undo.
    Integer resultHandleId = null;

    try {
      final int finalShareMode = mRequest.getShareMode();
      final int finalPreferredProtocols = mRequest.getPreferredProtocols();
      logv(() ->
          "_processConnect " + mRequest.getReaderName()
              + String.format(
              ", shareMode: %x, preferredProtocols: %x",
              finalShareMode,
              finalPreferredProtocols));

      AllPcscReaderManager allPcscReaderManager = getParameters().getAllReadersManager();

      final Handle handle = allPcscReaderManager.open(
          mRequest.getReaderName(),
          Handle.ShareMode.fromValue(mRequest.getShareMode()),
          mRequest.getPreferredProtocols());
      // Comes from the counter shared by all contexts, so a new card never reuses an id still held
      // elsewhere.
      resultHandleId = ScardHandle.getNextId();
      getContext().putScardHandle(resultHandleId, handle);
      final int finalResultHandleId = resultHandleId;

      PcscResult.ConnectResult.Builder resultBuilder = PcscResult.ConnectResult.newBuilder();
      resultBuilder.setActiveProtocol(handle.getProtocol());
      resultBuilder.setCard(finalResultHandleId);

      logv(() ->
          "_processConnect " + mRequest.getReaderName()
              + String.format(
              ", handle: %x, activeProtocol: %x",
              finalResultHandleId,
              handle.getProtocol()));

      return resultBuilder.build();
    } catch (Exception exception) {
      // If open itself threw, nothing was registered yet; otherwise the handle is closed with
      // LEAVE_CARD and removed. The rethrow lets process map the error to a failed result.
      if (resultHandleId != null) {
        getContext().tryCloseScardHandle(resultHandleId, Handle.Disposition.Type.LEAVE_CARD);
      }

      throw exception;
    }
  }
}

/*
 * Checks that the disposition is 0 to 3, then removes the card's handle from the context and
 * closes it with that disposition. PcscApi queues it as the final task on the card's executor
 * after unregistering that executor, so calls queued earlier for the card finish first.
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

public class DisconnectMethodHandler
    extends PcscMethodHandler<PcscCall.DisconnectCall, PcscResult.DisconnectResult> {
  public DisconnectMethodHandler(ByteString request, Api api)
      throws InvalidProtocolBufferException {
    super(PcscCall.DisconnectCall.parseFrom(request), api);
  }

  @Override
  public void checkRequest() throws InvalidValueException {
    final int disposition = mRequest.getDisposition();

    // A value outside 0 to 3, for example 4, throws InvalidValueException, and process reports it
    // as a failed result without touching the handle.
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
  public PcscResult.DisconnectResult buildFailedResult(int errorCode) {
    return PcscResult.DisconnectResult.newBuilder().
        setResult(errorCode).
        build();
  }

  @Override
  public PcscResult.DisconnectResult doProcess() throws PcscException {
    logv(() -> String.format(
      "_processDisconnect handle: %x, disposition: %x",
      mRequest.getCard(),
      mRequest.getDisposition()));

    // An unregistered id throws InvalidHandleException; otherwise the handle leaves the context
    // even if its close then fails.
    getContext().closeScardHandle(
      mRequest.getCard(), Handle.Disposition.Type.fromValue(mRequest.getDisposition()));

    return PcscResult.DisconnectResult.newBuilder().build();
  }
}

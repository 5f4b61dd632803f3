/*
 * Routes PC/SC calls to the right thread. Connect runs at once on the caller's thread, and on
 * success gets its own single-thread executor stored under the returned card id. Reconnect,
 * transactions, status, transmit and get-attribute are queued on that card's executor, so calls
 * for one card run one at a time in submission order. Disconnect unregisters the executor, queues
 * itself as the final task and shuts it down. List-readers, status-change and cancel use the
 * shared pool and run in parallel. The one ScardContext holds the open handles.
 */
package ru.ralvitor.rtcore.network.api;

import androidx.annotation.CallSuper;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.ralvitor.proto.PcscCall;
import ru.ralvitor.proto.PcscResult;
import ru.ralvitor.rtcore.exception.UnsupportedMessageException;
import ru.ralvitor.rtcore.network.methodhandler.Method;
import ru.ralvitor.rtcore.network.methodhandler.MethodHandler;
import ru.ralvitor.rtcore.pcsc.PcscErrorCodes;
import ru.ralvitor.shared.utility.NamingThreadFactoryDecorator;

public class PcscApi extends Api {
  /**
   * Keyed by the card id from a successful ConnectResult; an entry is added on connect and removed
   * on disconnect or close.
   */
  public final Map<Integer, ExecutorService> mSmartcardExecutors = new HashMap<>();
  public final ScardContext mContext = new ScardContext();

  public PcscApi(Parameters parameters) {
    super(parameters);
  }

  @CallSuper
  @Override
  public void close() {
    for (final ExecutorService smartcardExecutor: mSmartcardExecutors.values()) {
      // Interrupts the task running for the card and discards tasks still queued for it.
      smartcardExecutor.shutdownNow();
    }

    mSmartcardExecutors.clear();
    // Closes every handle still registered, leaving the cards as they are.
    mContext.close();

    super.close();
  }

  public ScardContext getContext() {
    return mContext;
  }

  public final CompletableFuture<MessageLite> processAsyncOnSmartcardExecutor(
      int card,
      MethodHandler<?, ?> methodHandler) {
    final ExecutorService executor = mSmartcardExecutors.get(card);

    // No executor means the card id was never connected here or was already disconnected. The
    // handler's failure result with SCARD_E_INVALID_HANDLE is returned as an already completed
    // future, and process is never run.
    if (executor == null) {
      return toCompletableFuture(methodHandler.buildFailedResult(
        PcscErrorCodes.SCARD_E_INVALID_HANDLE.value));
    } else {
      return CompletableFuture.supplyAsync(methodHandler::process, executor);
    }
  }

  @Override
  public CompletableFuture<MessageLite> processMethodCall(
      Method method,
      final ByteString request) throws UnsupportedMessageException {
    switch (method) {
      case SCARD_CONNECT: {
        final MethodHandler<PcscCall.ConnectCall, PcscResult.ConnectResult> connectMethodHandler =
            makeMethodHandler(method, request);
        // Runs on the caller's thread, so the card's executor is registered before any later call
        // for that card can be dispatched.
        final PcscResult.ConnectResult connectResult = connectMethodHandler.process();

        // Each connected card gets its own single-threaded executor
        if (connectResult.getResult() == 0) {
          // A result of 0 is success; a failed connect carries the error code set by
          // buildFailedResult and gets no executor.
          final ExecutorService smartcardExecutor = Executors.newSingleThreadExecutor(
              NamingThreadFactoryDecorator.defaultThreadFactory("SmartcardExecutor"));
          mSmartcardExecutors.put(connectResult.getCard(), smartcardExecutor);
        }

        return toCompletableFuture(connectResult);
      }

      case SCARD_DISCONNECT: {
        final MethodHandler<PcscCall.DisconnectCall, PcscResult.DisconnectResult>
            disconnectMethodHandler = makeMethodHandler(method, request);
        // Removing the executor first makes later calls for this card fail at once with an
        // invalid-handle result, even while the disconnect is still pending.
        final ExecutorService executor = mSmartcardExecutors.remove(
            disconnectMethodHandler.getRequest().getCard());

        if (executor != null) {
          final CompletableFuture<MessageLite> future = CompletableFuture.supplyAsync(
              disconnectMethodHandler::process, executor);
          // shutdown, not shutdownNow, lets already queued calls and then the disconnect run in
          // order before the thread ends.
          executor.shutdown();

          return future;
        }

        // For an unknown card the invalid-handle result is still built on the shared pool, unlike
        // processAsyncOnSmartcardExecutor, which returns a completed future.
        return CompletableFuture.supplyAsync(
            () -> disconnectMethodHandler.buildFailedResult(
                PcscErrorCodes.SCARD_E_INVALID_HANDLE.value),
            mAsyncExecutor);
      }

      case SCARD_RECONNECT: {
        final MethodHandler<PcscCall.ReconnectCall, PcscResult.ReconnectResult>
            reconnectMethodHandler = makeMethodHandler(method, request);

        return processAsyncOnSmartcardExecutor(
            reconnectMethodHandler.getRequest().getCard(), reconnectMethodHandler);
      }

      case SCARD_BEGIN_TRANSACTION: {
        final MethodHandler<PcscCall.BeginTransactionCall, PcscResult.BeginTransactionResult>
            beginTransactionMethodHandler = makeMethodHandler(method, request);

        return processAsyncOnSmartcardExecutor(
            beginTransactionMethodHandler.getRequest().getCard(), beginTransactionMethodHandler);
      }

      case SCARD_END_TRANSACTION: {
        final MethodHandler<PcscCall.EndTransactionCall, PcscResult.EndTransactionResult>
            endTransactionMethodHandler = makeMethodHandler(method, request);

        return processAsyncOnSmartcardExecutor(
            endTransactionMethodHandler.getRequest().getCard(), endTransactionMethodHandler);
      }

      case SCARD_STATUS: {
        final MethodHandler<PcscCall.StatusCall, PcscResult.StatusResult>
            statusMethodHandler = makeMethodHandler(method, request);

        return processAsyncOnSmartcardExecutor(
            statusMethodHandler.getRequest().getCard(), statusMethodHandler);
      }

      case SCARD_TRANSMIT: {
        final MethodHandler<PcscCall.TransmitCall, PcscResult.TransmitResult>
            transmitMethodHandler = makeMethodHandler(method, request);

        return processAsyncOnSmartcardExecutor(
            transmitMethodHandler.getRequest().getCard(), transmitMethodHandler);
      }

      case SCARD_GET_ATTRIB: {
        final MethodHandler<PcscCall.GetAttribCall, PcscResult.GetAttribResult>
            getAttribMethodHandler = makeMethodHandler(method, request);

        return processAsyncOnSmartcardExecutor(
            getAttribMethodHandler.getRequest().getCard(), getAttribMethodHandler);
      }

      // These calls belong to no single card. The unbounded pool gives each its own thread, so a
      // cancel can run while a status-change wait is blocked.
      case SCARD_LIST_READERS:
      case SCARD_GET_STATUS_CHANGE:
      case SCARD_CANCEL:
        return processAsync(makeMethodHandler(method, request));

      default:
        // The exception is thrown straight to the caller instead of becoming a failed result.
        throw new UnsupportedMessageException("Unsupported method: " + method);
    }
  }
}

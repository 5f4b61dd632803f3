/*
 * Handles one request from one client in the newer framing: an int length followed by a
 * PcscMessage. A Close message notifies listeners and sends no reply. A Call message is unwrapped
 * into a PcscCall and processed asynchronously, and the reply is sent on mResponseSender when the
 * future completes. Reading can therefore go on while calls are pending, so replies may leave out
 * of order; each reply carries the request's id as its call id. Outgoing message ids come from one
 * counter shared by all instances.
 */
package ru.ralvitor.rtcore.network;

import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;

import ru.ralvitor.proto.PcscCall;
import ru.ralvitor.proto.PcscMessage;
import ru.ralvitor.proto.PcscResult;
import ru.ralvitor.rtcore.exception.UnsupportedMessageException;
import ru.ralvitor.rtcore.network.api.Api;
import ru.ralvitor.rtcore.network.api.Parameters;
import ru.ralvitor.rtcore.network.methodhandler.Method;
import ru.ralvitor.rtcore.network.methodhandler.MethodHandler;
import ru.ralvitor.shared.utility.Logger;

/**
 * Отвечает за обработку входящих сообщений конкретно каждого из клиентов.
 * Обрабатывает входящие сообщения следующего формата:
 * 1 служебное поле - длина непосредственно сообщения в msg поле;
 * 2 msg - Protobuf( PcscMessage).
 */
public class Version2MessageDispatcher extends MessageDispatcher {

    public interface Listener {
        void onScardReleaseContext();
    }

    public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<>();

    /**
     * The counter is static, so outgoing message ids increase across every dispatcher in the
     * process, not per client.
     */
    public static final AtomicLong gSequenceNumber = new AtomicLong();

    public Version2MessageDispatcher(Socket socket, Parameters parameters) {
        super(socket, parameters);
    }

    public void addListener(Listener listener) {
        mListeners.add(Objects.requireNonNull(listener));
    }

    @Override
    public void dispatch() throws IOException, UnsupportedMessageException {
        int messageLength = readInt();
        ByteBuffer messageBuf = readByteBuffer(messageLength);

        PcscMessage.Message message = PcscMessage.Message.parseFrom(messageBuf.array());

        // Close is checked before the type filter and returns without writing any reply.
        if (PcscMessage.Message.MessageType.Close == message.getType()) {
            scardReleaseContext();
            return;
        }
        if (PcscMessage.Message.MessageType.Call != message.getType()) {
            throw new UnsupportedMessageException("Unsupported message type: " + message.getType());
        }

        PcscCall.Call call = PcscCall.Call.parseFrom(message.getBody());
        Method method = Method.fromCallType(call.getType());
        Api api = getApiByMethod(method);

        CompletableFuture result = api.processMethodCall(method, call.getBody());
        // The handler is built up front so the completion callback can build a failure result
        // without the request bytes.
        MethodHandler methodHandler = getApiByMethod(method).makeMethodHandler(method, call.getBody());

        // The callback runs on mResponseSender rather than on the reading thread. A failed call,
        // or a call that yields no result, is answered with the method's default error result
        // under the same request id.
        result.whenCompleteAsync((BiConsumer<MessageLite, Throwable>) (res, up) -> {
            if (res != null && up == null) {
                sendResult(message.getId(), res);
            } else {
                up.printStackTrace();
                sendResult(message.getId(), methodHandler.buildFailedResult(methodHandler.getDefaultErrorCode()));
            }
        }, mResponseSender);
    }

    public final void scardReleaseContext() {
        for (Listener l : mListeners) {
            l.onScardReleaseContext();
        }
    }

    public final void sendResult(long requestId, MessageLite body) {
        PcscResult.Result.Builder resultBuilder = PcscResult.Result.newBuilder();
        // The call id echoes the request message's id so the client can match the reply; the outer
        // message id is a new number from the shared counter.
        resultBuilder.setCallId(requestId);
        resultBuilder.setBody(body.toByteString());

        PcscResult.Result result = resultBuilder.build();

        PcscMessage.Message.Builder messageBuilder = PcscMessage.Message.newBuilder();
        messageBuilder.setId(gSequenceNumber.getAndIncrement());
        messageBuilder.setType(PcscMessage.Message.MessageType.Result);
        messageBuilder.setBody(result.toByteString());
        PcscMessage.Message message = messageBuilder.build();

        ByteBuffer dataLenBuf = ByteBuffer.allocate(4);
        dataLenBuf.putInt(0, message.getSerializedSize());
        try {
            // Writes are synchronized on the output stream because completions of different calls
            // may send at the same time. This keeps each length prefix directly followed by its
            // own message body.
            synchronized (mSocket.output) {
                mSocket.output.write(dataLenBuf.array());
                message.writeTo(mSocket.output);
            }
        } catch (IOException e) {
            Logger.e(this.getClass().getName(), e::getMessage);
        }
    }
}

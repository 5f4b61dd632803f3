/*
 * Handles one request from one client in the older framing. It reads an int call type, an int
 * length and that many message bytes, then resolves the call type to a Method and an Api. It waits
 * for the result and writes it back as a 4-byte length followed by the serialized message. If the
 * call fails or the wait is interrupted, it instead sends the method's failure result with its
 * default error code.
 */
package ru.ralvitor.rtcore.network;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import ru.ralvitor.proto.PcscCall;
import ru.ralvitor.rtcore.exception.UnsupportedMessageException;
import ru.ralvitor.rtcore.network.api.Api;
import ru.ralvitor.rtcore.network.api.Parameters;
import ru.ralvitor.rtcore.network.methodhandler.Method;
import ru.ralvitor.rtcore.network.methodhandler.MethodHandler;
import ru.ralvitor.shared.utility.Logger;

/**
 * Отвечает за обработку входящих сообщений конкретно каждого из клиентов .
 * Обрабатывает входящие сообщения следующего формата:
 * 1 служебное поле - CallType;
 * 2 служебное поле - длина непосредственно сообщения в msg поле;
 * 3 msg поле, имеющее фиксированный тип для каждого вызова функции.
 */
public class Version1MessageDispatcher extends MessageDispatcher {

    public Version1MessageDispatcher(Socket socket, Parameters parameters) {
        super(socket, parameters);
    }

    @Override
    public void dispatch() throws IOException, UnsupportedMessageException {
        int callKey = readInt();
        int messageLength = readInt();
        ByteBuffer messageBuf = readByteBuffer(messageLength);
        PcscCall.Call.CallType callType = PcscCall.Call.CallType.forNumber(callKey);
        // Protobuf's forNumber returns null for a number that no CallType constant has.
        if (callType == null) {
            throw new UnsupportedMessageException("Call type is null");
        }
        Method method = Method.fromCallType(callType);
        Api api = getApiByMethod(method);
        Future<? extends MessageLite> result = api.processMethodCall(method,
                ByteString.copyFrom(messageBuf));

        try {
            // This blocks the reading thread until the call completes, so this client's requests
            // are answered one at a time and in order.
            MessageLite resultMessage = result.get();
            sendResult(resultMessage);
        } catch (ExecutionException | InterruptedException e) {
            if (e instanceof InterruptedException) {
                // Восстанавливаем флаг прерывания потока.
                Thread.currentThread().interrupt();
                Logger.d(this.getClass().getName(), () -> "InterruptedException");
            }
            // A new handler is built from a fresh copy of the same bytes, only to produce the
            // failure result for this method.
            MethodHandler methodHandler = api.makeMethodHandler(method, ByteString.copyFrom(messageBuf));
            sendResult(methodHandler.buildFailedResult(methodHandler.getDefaultErrorCode()));
        }
    }

    public final void sendResult(MessageLite message) {
        // ByteBuffer is big-endian by default, and the absolute putInt fills all four bytes; for
        // example, a size of 300 is written as 00 00 01 2C before the body.
        ByteBuffer dataLenBuf = ByteBuffer.allocate(4);
        dataLenBuf.putInt(0, message.getSerializedSize());
        try {
            mSocket.output.write(dataLenBuf.array());
            message.writeTo(mSocket.output);
        } catch (IOException e) {
            Logger.e(this.getClass().getName(), e::getMessage);
        }
    }
}

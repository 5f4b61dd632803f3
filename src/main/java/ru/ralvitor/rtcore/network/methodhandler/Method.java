/*
 * Maps each protobuf call type of the PC/SC protocol to the handler class that serves it and to
 * the Api class that handler works against. fromCallType scans the constants in declaration order
 * and returns the first whose call type matches. It throws UnsupportedMessageException for any
 * type without an entry, so supporting a new call means adding a constant here. The shown handler
 * classes each expose a constructor taking the raw message bytes and an Api, and each parses those
 * bytes into its own request type.
 */
package ru.ralvitor.rtcore.network.methodhandler;

import static java.util.Objects.requireNonNull;

import androidx.annotation.NonNull;

import lombok.val;
import ru.ralvitor.proto.PcscCall;
import ru.ralvitor.rtcore.exception.UnsupportedMessageException;
import ru.ralvitor.rtcore.network.api.Api;
import ru.ralvitor.rtcore.network.api.PcscApi;

/** Класс-перечисление всех методов PC/SC. */
public enum Method {
    /**
     * Each constant pairs one call type with one handler class; all eleven entries use PcscApi as
     * the Api class.
     */
    SCARD_CONNECT(
        PcscCall.Call.CallType.Connect,
        ConnectMethodHandler.class,
        PcscApi.class
    ),
    SCARD_RECONNECT(
        PcscCall.Call.CallType.Reconnect,
        ReconnectMethodHandler.class,
        PcscApi.class
    ),
    SCARD_DISCONNECT(
        PcscCall.Call.CallType.Disconnect,
        DisconnectMethodHandler.class,
        PcscApi.class
    ),
    SCARD_BEGIN_TRANSACTION(
        PcscCall.Call.CallType.BeginTransaction,
        BeginTransactionMethodHandler.class,
        PcscApi.class
    ),
    SCARD_END_TRANSACTION(
        PcscCall.Call.CallType.EndTransaction,
        EndTransactionMethodHandler.class,
        PcscApi.class
    ),
    SCARD_STATUS(
        PcscCall.Call.CallType.Status,
        StatusMethodHandler.class,
        PcscApi.class
    ),
    SCARD_GET_STATUS_CHANGE(
        PcscCall.Call.CallType.GetStatusChange,
        GetStatusChangeMethodHandler.class,
        PcscApi.class
    ),
    SCARD_GET_ATTRIB(
        PcscCall.Call.CallType.GetAttrib,
        GetAttribMethodHandler.class,
        PcscApi.class
    ),
    SCARD_TRANSMIT(
        PcscCall.Call.CallType.Transmit,
        TransmitMethodHandler.class,
        PcscApi.class
    ),
    SCARD_LIST_READERS(
        PcscCall.Call.CallType.ListReaders,
        ListReadersMethodHandler.class,
        PcscApi.class
    ),
    SCARD_CANCEL(
        PcscCall.Call.CallType.Cancel,
        CancelMethodHandler.class,
        PcscApi.class
    );

    /**
     * Возвращает значение перечисления, соответствующее переданному {@link PcscCall.Call.CallType}.
     *
     * @param type {@link PcscCall.Call.CallType}, для которого необходимо получить значение.
     *
     * @return Значение перечисления, соответствующее переданному {@code type}.
     *
     * @throws UnsupportedMessageException при передаче не поддерживаемого типа.
     */
    @NonNull
    public static Method fromCallType(@NonNull PcscCall.Call.CallType type)
        throws UnsupportedMessageException {
        // A linear scan over values(). values() returns a fresh array on each call, which is cheap
        // at eleven entries. If two constants ever shared a call type, only the earlier one would
        // be returned.
        for (val method : values()) {
            if (method.mCallType == type) {
                return method;
            }
        }
        throw new UnsupportedMessageException("Unsupported call type: " + type);
    }

    @NonNull
    public Class<? extends Api> getApiClass() {
        return mApiClass;
    }

    @NonNull
    public Class<? extends MethodHandler<?, ?>> getMethodHandlerClass() {
        return mMethodHandlerClass;
    }

    @NonNull
    public final PcscCall.Call.CallType mCallType;
    @NonNull
    public final Class<? extends MethodHandler<?, ?>> mMethodHandlerClass;
    @NonNull
    public final Class<? extends Api> mApiClass;

    Method(
        @NonNull PcscCall.Call.CallType callType,
        @NonNull Class<? extends MethodHandler<?, ?>> methodHandlerClass,
        @NonNull Class<? extends Api> apiClass
    ) {
        // A null argument fails with NullPointerException while the enum class initializes, so
        // every constant's fields are non-null for the getters.
        mCallType = requireNonNull(callType);
        mMethodHandlerClass = requireNonNull(methodHandlerClass);
        mApiClass = requireNonNull(apiClass);
    }
}

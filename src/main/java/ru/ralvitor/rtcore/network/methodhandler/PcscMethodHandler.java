package ru.ralvitor.rtcore.network.methodhandler;

import androidx.annotation.NonNull;

import com.google.protobuf.MessageLite;

import ru.ralvitor.rtcore.exception.pcsc.InvalidHandleException;
import ru.ralvitor.rtcore.handle.Handle;
import ru.ralvitor.rtcore.network.api.Api;
import ru.ralvitor.rtcore.network.api.PcscApi;
import ru.ralvitor.rtcore.network.api.ScardContext;
import ru.ralvitor.rtcore.pcsc.PcscErrorCodes;

/**
 * {@link PcscMethodHandler} выполняет функции {@link MethodHandler}, требующей для своей работы
 * выделенного контекста PC/SC, идентифицируемого по {@code id}, являющемуся свойством
 * соответствующего Scard контекста PC/SC API.
 */
public abstract class PcscMethodHandler<C extends MessageLite, R extends MessageLite>
    extends AbstractMethodHandler<C, R, PcscApi> {
    /**
     * The api is handed to the base class. GetContext relies on it being a PcscApi.
     */
    public PcscMethodHandler(@NonNull C request, @NonNull Api api) {
        super(request, api);
    }

    @NonNull
    public ScardContext getContext() {
        // Every call on the same api sees the same PC/SC context, and handles are looked up only
        // within it.
        return mApi.getContext();
    }

    @Override
    public final int getDefaultErrorCode() {
        // The default error is SCARD_F_INTERNAL_ERROR. It is final, so all PC/SC handlers report
        // the same fallback code.
        return PcscErrorCodes.SCARD_F_INTERNAL_ERROR.value;
    }

    /**
     * Возвращает {@link Handle} с заданным {@code scardHandleId} в Scard контексте.
     *
     * @param scardHandleId идентификатор {@link Handle}, который необходимо достать.
     *
     * @return экземпляр {@link Handle} с заданным scardHandleId.
     *
     * @throws InvalidHandleException если в Scard контексте нет {@link Handle} с заданным
     *                                {@code scardHandleId}.
     */
    @NonNull
    public Handle getScardHandle(int scardHandleId) throws InvalidHandleException {
        // Only handles from the caller's own context are found. An unknown id throws
        // InvalidHandleException.
        return getContext().getScardHandle(scardHandleId);
    }
}

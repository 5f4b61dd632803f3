package ru.ralvitor.rtcore.network.methodhandler;

import androidx.annotation.NonNull;

import com.google.protobuf.MessageLite;

import ru.ralvitor.shared.utility.LazyString;
import ru.ralvitor.shared.utility.Logger;

/**
 * C is the protobuf request type and R is the protobuf result type. Failed results are built from
 * an error code.
 */
public interface MethodHandler<C extends MessageLite, R extends MessageLite> {
    /**
     * Возвращает ответ с заданным кодом ошибки.
     *
     * @param errorCode код ошибки.
     *
     * @return экземпляр {@link MessageLite}, содержащий ответ с заданным кодом ошибки.
     */
    @NonNull
    public R buildFailedResult(int errorCode);

    /**
     * Возвращает код ошибки по умолчанию.
     */
    public int getDefaultErrorCode();

    /**
     * Возвращает запрос соответствующего метода, десериализованный с помощью protobuf.
     *
     * @return Запрос соответствующего метода.
     */
    @NonNull
    public C getRequest();

    /**
     * Обрабатывает запрос соответствующего метода и возвращает результат в виде сообщения
     * protobuf.
     *
     * @return результат метода в виде сообщения protobuf.
     */
    @NonNull
    public R process();

    default void logd(@NonNull LazyString content) {
        Logger.d(getClass().getName(), content);
    }

    /**
     * The tag is the runtime class name, so subclasses log under their own name.
     */
    default void logv(@NonNull LazyString content) {
        logv(getClass().getName(), content);
    }

    /**
     * The LazyString is only turned into text if the logger prints at verbose level.
     */
    default void logv(@NonNull String tag, @NonNull LazyString content) {
        Logger.v(tag, content);
    }
}

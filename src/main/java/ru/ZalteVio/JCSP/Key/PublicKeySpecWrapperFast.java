package ru.ZalteVio.JCSP.Key;

import ru.ZalteVio.JCP.Util.GetProperty;
import ru.ZalteVio.JCSP.JCSPLogger;
import ru.ZalteVio.JCSP.MSCAPI.MscapiKey;

 public class PublicKeySpecWrapperFast extends PublicKeySpecWrapperBase {

    /**
     * Значение системного свойства use_public_key_fast (по умолчанию false).
     */
    public final static boolean USE_PUBLIC_KEY_FAST = GetProperty.getBooleanProperty(
        "use_public_key_fast", false, false);

    /**
     * Значение по умолчанию для {@link #PUBLIC_KEY_FAST_N} (16).
     */
    public final static int PUBLIC_KEY_FAST_N_DEFAULT = 16;

    /**
     * Количество ключей для разных потоков.
     * <p>
     * Значение задаётся при помощи системного свойства public_key_fast_n.
     * <p>
     * Если не задавать количество ключей явно, то будет использовано значение,
     * равное {@link #PUBLIC_KEY_FAST_N_DEFAULT 16}.
     */
    public final static int PUBLIC_KEY_FAST_N =
        GetProperty.getIntegerProperty("public_key_fast_n", 16);

    /**
     * Значение, используемое для вычисления индекса ключа, которым будет
     * работать конкретный тред.
     */
    public final static int fastKeyCount =
            PUBLIC_KEY_FAST_N > 0 ?
                    PUBLIC_KEY_FAST_N :
                    PublicKeySpecWrapperFast.PUBLIC_KEY_FAST_N_DEFAULT;

    /**
     * Инкапсулированные в объекты типа {@link KeyValue} аттрибуты для работы с
     * ключом, которые могут быть доступны через разные потоки.
     *
     * Ключ, которым работает текущий тред, можно найти, вызвав
     * {@link #currentKeyIndex()}.
     */
    public final KeyValue keyValues[] = new KeyValue[ fastKeyCount];


    public PublicKeySpecWrapperFast(PublicKeyBlob publicKeyBlob, boolean has2Key, boolean has8Magic, boolean legacyMode) {
        super(publicKeyBlob, has2Key, has8Magic, legacyMode);
        // In protected mode a failed first initialisation is retried once. An exception from the
        // second attempt propagates out of the constructor.
        if (PublicKeySpecWrapperBase.USE_PUBLIC_KEY_PROTECTED) {
            try {
                initPublicKey();
            } catch (Exception e) {
                initPublicKey();
            }
        } else {
            initPublicKey();
        }
    }

    /**
     * Лок ключа, которым работает текущий поток.
     *
     * @return Объект, через который нужно синхронизироваться для работы
     * с ключом текущего потока.
     */
    @Override
    public Object getLock() {
        // Each thread gets the lock of its own slot, so threads on different slots do not block
        // each other. Threads mapped to the same slot do.
        return keyValues[currentKeyIndex()].lock;
    }

    /**
     *
     * Идентификатор ключа, которым работает текущий поток.
     *
     * @return Идентификатор ключа, которым работает текущий поток.
     */
    public static int currentKeyIndex() {
        // Masks the thread id with fastKeyCount - 1, so the index is never above fastKeyCount - 1.
        // With the default 16, thread id 37 gives 37 & 15 = 5. Threads whose ids match in the low
        // bits share one slot and its lock.
        return (int) (Thread.currentThread().getId() & (PublicKeySpecWrapperFast.fastKeyCount - 1));
    }

    /**
     * Получение дескрипотора ключа.
     * @return Дескриптор ключа.
     */
    @Override
    public MscapiKey getKeyHandle() {
        // The handle belongs to the calling thread's slot. Callers should hold getLock() while
        // they use it.
        return keyValues[ currentKeyIndex()].handle;
    }

    @Override
    public void releaseAll() {
        // Holding the wrapper's monitor while taking each slot's lock in turn keeps two releaseAll
        // calls from interleaving.
        synchronized (this) {
            for (int i = 0; i < PublicKeySpecWrapperFast.fastKeyCount; i++) {
                releaseKey( i);
            }
        }
    }

    public PublicKeySpecWrapperFast copy() throws CloneNotSupportedException {
        return new PublicKeySpecWrapperFast( this);
    }

    @Override
    public PublicKeySpecWrapperBase cloneWrapper() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Конструктор копирования: создание нового экземпляра ключа на основе
     * уже существующего.
     *
     * @param key Копируемый ключ.
     * @throws CloneNotSupportedException В случае, если при клонировании возникли
     * проблемы.
     */
    public PublicKeySpecWrapperFast(PublicKeySpecWrapperFast key) throws CloneNotSupportedException {
        super( key.publicKeyBlob, key.has2Key, key.has8Magic, key.legacyMode);
        // Each slot gets its own new lock before the values are copied, so the copy never shares
        // lock objects with the source.
        for (int i = 0; i < key.keyValues.length; i++) {
            this.keyValues[i] = new KeyValue( new Object());
        }
        PublicKeySpecWrapperBase.copyKeyValues( key.keyValues, this.keyValues);
    }

    /**
     * Создание ключа.
     * <ol>
     * <li>Если вызов произошёл из конструктора &mdash; создаются ключи для
     * всех потоков.
     * <li>Если вызов не из конструктора &mdash; восстанавливается ключ текущего
     * потока, если включено {@link #USE_PUBLIC_KEY_PROTECTED}.
     * </ol>
     *
     * @param internal Признак вызова из конструктора.
     */
    @Override
    public void createPublicKey(boolean internal) {
        JCSPLogger.subEnter();
        JCSPLogger.fine(
                "[" + Thread.currentThread().getName() +
                "] :: creating public key...");
        if (internal) {
            JCSPLogger.fine(
                    "[" + Thread.currentThread().getName() +
                    "] :: creating public key (constructor)...");
            // Fresh KeyValue objects with new locks replace every slot before the keys are created
            // for all slots.
            for (int i = 0; i < this.keyValues.length; i++) {
                this.keyValues[i] = new KeyValue( new Object());
            }
            PublicKeySpecWrapperBase.createKeyValues( this.publicKeyBlob, this.legacyMode, this.has2Key, this.has8Magic,
                    this.keyValues);
            JCSPLogger.fine(
                    "[" + Thread.currentThread().getName() +
                    "] :: the public key has been created (constructor).");
            return;
        } else if (PublicKeySpecWrapperBase.USE_PUBLIC_KEY_PROTECTED) {
            JCSPLogger.fine(
                    "[" + Thread.currentThread().getName() +
                    "] :: restoring the public key...");
            // The restore runs under the current slot's lock, so other threads on that slot cannot
            // use the handle while it is released and recreated.
            synchronized( getLock()) {
                final int keyIndex = currentKeyIndex();
                JCSPLogger.fine(
                        "[" + Thread.currentThread().getName() +
                        "] :: restoring the public key " +
                        "with ID #" + keyIndex);
                // The old handle is released first. Overwriting the slot without this would leave
                // the previous handle unreleased.
                releaseKey( keyIndex);
                // Пересоздаётся только ключ текущего потока.
                final KeyValue tempValue[] = { this.keyValues[ keyIndex] };
                PublicKeySpecWrapperBase.createKeyValues( this.publicKeyBlob, this.legacyMode, this.has2Key, this.has8Magic,
                        tempValue);
                // The flag is cleared only after the slot has been recreated successfully.
                this.restoreNeeded = false;
                JCSPLogger.fine(
                        "[" + Thread.currentThread().getName() +
                        "] :: the public key has been restored.");
            }
        } else {
            // Without protected mode a key cannot be restored after construction, so every
            // non-constructor call fails here.
            throw new IllegalStateException(
                    "Cannot restore unprotected key.");
        }
        JCSPLogger.subExit();
    }

    /**
     * Метод освобождения ключа, который находится в конкретном слоте хранения
     * по индексу {@code keyId}.
     *
     * @param keyId Индекс ключа в хранилище.
     */
    public final void releaseKey(int keyId) {
        JCSPLogger.subEnter();
        synchronized( this.keyValues[ keyId].lock) {
            // The active flag makes a repeated release a no-op, so a handle is released at most
            // once until the slot is recreated.
            if ((this.keyValues[ keyId] != null) && this.keyValues[keyId].active) {
                this.keyValues[ keyId].handle.release();
                this.keyValues[ keyId].active = false;
            }
        }
        JCSPLogger.subExit();
    }
 }

package ru.ZalteVio.JCP.Key;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

/**
 * Класс, содержащий в себе сертификат и закрытый ключ, ассоциированный с пользователем.
 */
public class KeyTwix {
    public final PrivateKey privateKey;
    public final X509Certificate certificate;

    /**
     * Создаёт объект, содержащий сертификат, хранящийся в хранилище HDImageStore с переданным псевдонимом.
     * Закрытый ключ из того же хранилища передаётся в {@link #privateKey}
     *
     * @param alias псевдоним сертификата в хранилище.
     * @throws Exception если хранилище или ключ не удалось прочитать.
     */
    public KeyTwix(String alias) throws Exception {
        this(alias, null, null, "HDImageStore");
    }


    /**
     * Аналогично {@link #KeyTwix(String)} + к хранилищу применяется пароль.
     *
     * @param alias    псевдоним ключа.
     * @param password пароль хранилища (и закрытого ключа тоже).
     * @throws Exception если хранилище или ключ не удалось прочитать.
     */
    public KeyTwix(String alias, String password) throws Exception {
        this(alias, password, null, "HDImageStore");
    }

    /**
     * Аналогично {@link #KeyTwix(String, String)} + можно явно указать тип хранилища KeyStore (например, HDImageStore),
     * а также поток, из которого загружается хранилище.
     *
     * @param alias     псевдоним ключа.
     * @param password  пароль хранилища (и закрытого ключа тоже).
     * @param input     поток хранилища.
     * @param storeType тип хранилища KeyStore.
     * @throws Exception если хранилище или ключ не удалось прочитать.
     */
    public KeyTwix(String alias, String password, InputStream input, String storeType) throws Exception {
        // The store always comes from the JCP provider, whatever storeType names.
        KeyStore keyStore = KeyStore.getInstance(storeType, "JCP");
        // A null password is passed on as null to both load and getKey rather than as an empty
        // array.
        char[] pass = password == null ? null : password.toCharArray();
        // A null input lets the store type load from its own location.
        keyStore.load(input, pass);

        // The same password opens the key as the store; getKey returns null for an unknown alias,
        // and then privateKey is null.
        this.privateKey = (PrivateKey) keyStore.getKey(alias, pass);

        // Null when the alias holds no certificate, so getPublic would then throw
        // NullPointerException.
        this.certificate = (X509Certificate) keyStore.getCertificate(alias);
    }

    /** Создаёт объект на базе переданного в инициализацию сертификата и закрытого ключа. */
    public KeyTwix(PrivateKey privateKey, X509Certificate certificate) {
        this.privateKey = privateKey;
        this.certificate = certificate;
    }

    /** @return закрытый ключ пользователя. */
    public PrivateKey getPrivate() { return privateKey; }

    /** @return открытый ключ пользователя. */
    public PublicKey getPublic() { return certificate.getPublicKey(); }

    /** @return сертификат пользователя. */
    public X509Certificate getCert() { return certificate; }
}

package ru.ZalteVio.JCSP.Key.foreign;

import ru.ZalteVio.JCSP.Key.GostSecretKey;
import ru.ZalteVio.JCSP.Key.JCSPSecretKeyInterface;

/**
 * Универсальный секретный ключ симметричного шифрования
 *
 * 
 */
public class ForeignSymmetricKey extends GostSecretKey {
    /**
     * Синхропосылка
     */
    public byte[] iv;

    /**
     * Конструктор
     *
     * @param spec спецификация секретного ключа
     */
    public ForeignSymmetricKey(JCSPSecretKeyInterface spec) {
        super(spec);
    }

    /**
     * Возвращает имя алгоритма, соответствующее ключу.
     * Здесь идет замена имени на имя из нашего списка
     *
     * @return имя алгоритма, соответствующее ключу
     */
    @Override
    public String getAlgorithm() {

        // Identifiers 26126 to 26129 all give the same name, so the name alone does not tell AES
        // variants apart.
        switch(spec.getAlgorithmIdentifier()){
            case 26113:
                return "CP_DES";
            case 26115:
                return "CP_3DES";
            case 26121:
                return "CP_3DES_112";
            case 26126:
            case 26127:
            case 26128:
            case 26129:
                return "CP_AES";
            default:
                // Any identifier not listed, including GOST ones, is reported as "Unknown".
                return "Unknown";
        }     
    }

    /**
     * Возвращает инициализационный вектор
     *
     * @return инициализационный вектор
     */
    public byte[] getIV() {
        // The stored array itself is returned and kept in setIV, so changes by the caller are seen
        // by this key.
        return iv;
    }

    /**
     * Устанавливает инициализационный вектор
     *
     * @param iv инициализационный вектор
     */
    public void setIV(byte[] iv) {
        this.iv = iv;
    }
    
    /**
     * Конструктор
     *
     * @param spec спецификация секретного ключа
     * @param iv   инициализационный вектор
     */
    public ForeignSymmetricKey(JCSPSecretKeyInterface spec, byte[] iv) {
        super(spec);
        this.iv = iv;
    }


}

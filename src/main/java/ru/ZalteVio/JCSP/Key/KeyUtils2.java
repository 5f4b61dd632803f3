package ru.ZalteVio.JCSP.Key;

import java.security.InvalidKeyException;

import ru.ZalteVio.JCP.KeyStore.KeyIsNotExportableException;
import ru.ZalteVio.JCP.params.ParamsInterface;
import ru.ZalteVio.JCSP.MSCAPI.MscapiKey;
import ru.ZalteVio.JCSP.MSCAPI.MscapiVerifier;

/**
 * Класс доступа к полям
 */
public abstract class KeyUtils2 {
    /**
     * @param key Ключ
     * @return Размер ключа
     */
    static public int getKeyLength(MscapiKey key) {
        return key.getKeyLength();
    }
    /**
     * @param key Ключ
     * @return Флаги ключа
     */
    static public int getKeyFlags(MscapiKey key) {
        return key.getKeyFlags();
    }
    /**
     * Преобразует код размера ключа в длину ключа.
     * @param key Ключ
     * @return Длина ключа, 0 для неизвестного кода
     */
    static public int getKeySizeCode(MscapiKey key) {
        // Codes are not ordered by size: code 3 maps to 2048, code 2 to 4096. Codes 80 to 82 map
        // to the same number.
        switch(key.getKeySizeCode()) {
            case 4 : return 512;
            case 5: return 1024;
            case 3: return 2048;
            case 2: return 4096;
            case 1 : return 256;
            case 80:return 80;
            case 81:return 81;
            case 82:return 82;
            default:
                return 0;
        }
    }
    /**
     * @param key Ключ
     * @return Байты ключа
     */
    static public byte[] getKeyBytes(MscapiKey key) {
        return key.getKeyBytes();
    }
    /**
     * @param algorithm
     * @param csp_key 
     * @param _parameters
     * @param key_to_import
     * @return Верификатор сообщения.
     */
    static public MscapiVerifier createVerifier(int algorithm, byte[] csp_key, ParamsInterface _parameters, MscapiKey key_to_import) {
        return key_to_import.createVerifier(algorithm, csp_key, _parameters);
    }
    /**
     * Преобразует длину ключа в код размера и устанавливает его ключу.
     * @param len Длина ключа
     * @param key Ключ
     */
    static public void setKeySizeCode(int len, MscapiKey key) {
        // A length not in the list leaves the code at -1, which getKeySizeCode then turns into 0.
        int code = -1;
        switch(len){
            // Both 8192 and 2048 give code 3, so 8192 read back through getKeySizeCode comes out
            // as 2048.
            case 8192: code = 3;break;
            case 4096: code = 2;break;
            case 2048: code = 3;break;
            case 1024: code = 5;break;
            case  512: code = 4;break;
            case  256: code = 1;break;
            case 80: code = 80;break;
            case 81: code = 81;break;
            case 82: code = 82;break;
        }
        key.setKeySizeCode(code);
    }
    /**
     * @param algorithm
     * @param key
     * @throws InvalidKeyException
     */
    static public void setKeyAlgorithm(int algorithm, MscapiKey key) throws InvalidKeyException {
        key.setKeyAlgorithm(algorithm);
    }
    /**
     * @param _verifier Верификатор
     * @param _key_to_wrapp_blob Блоб ключа
     * @param _key_to_wrapp Ключ
     * @param ad_len Длина
     * @return результат проверки
     */
    static public boolean verifySignature(MscapiVerifier _verifier, byte[] _key_to_wrapp_blob, MscapiKey _key_to_wrapp, int ad_len) {
        return _verifier.verifySignature(_key_to_wrapp_blob, _key_to_wrapp, ad_len);
    }
    
    /**
     * @param _key_to_export Ключ, который экспортируем
     * @param _key_wrapper Ключ обертывания.
     * @return экспортированный ключ
     * @throws KeyIsNotExportableException
     */
    static public byte[] exportKey(MscapiKey _key_to_export, MscapiKey _key_wrapper) throws KeyIsNotExportableException{
    	return _key_to_export.exportKey(_key_wrapper);
    }
}

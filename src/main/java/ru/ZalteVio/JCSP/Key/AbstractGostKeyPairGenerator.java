package ru.ZalteVio.JCSP.Key;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.UnrecoverableKeyException;
import java.security.spec.InvalidKeySpecException;

import ru.ZalteVio.JCP.Key.InternalGostPrivateKey;
import ru.ZalteVio.JCP.Key.InternalKeyPairGenerator;
import ru.ZalteVio.JCP.params.AlgIdInterface;
import ru.ZalteVio.JCSP.JCSPLogger;
import ru.ZalteVio.JCSP.JCSPProvider2012Interface;

/**
 * Генератор ключевой пары по алгоритму ГОСТ
 * 
 */
public abstract class AbstractGostKeyPairGenerator 
    extends GostKeyPairGenerator
    implements  JCSPProvider2012Interface {
    
    /**
     * Конструктор. По умолчанию ключ неэкспортируемый.
     * 
     * @param paramsName параметры ключа
     */
    public AbstractGostKeyPairGenerator(String paramsName) {
        // The parent constructor may set exportable; this overrides it so keys from this generator
        // stay inside the provider unless changed later.
        super(paramsName);        
        exportable = false;
    }
    
    /**
     * Конструктор. По умолчанию ключ неэкспортируемый.
     * 
     * @param params параметры ключа
     * @param alg алгоритм
     */
    public AbstractGostKeyPairGenerator(
        AlgIdInterface params, String alg) {
        // Same default as the string constructor: the key is non-exportable after construction.
        super(params, alg);        
        exportable = false;
    }
    
    /**
     * Генерация ключевой пары по заданным параметрам
     * 
     * @param exchange    признак ключа подписи/обмена
     * @param algID       параметры ключа
     * @param size        идентификатор алгоритма
     * @param exportable  признак возможности экспорта ключа
     * @param useCryptDH  признак возможности расчета DH
     * @return сгенерированная ключевая пара (при ошибке ProviderException)
     */
    public static KeyPair createKeyPair(
            boolean exchange,
            AlgIdInterface algID,
            int size,
            boolean exportable,
            boolean useCryptDH) {
        JCSPLogger.enter();
        KeyPair ret = null;
        
        try {
            // Rejects unsupported parameters before any key container work is started.
            InternalKeyPairGenerator.checkParams(algID, errorMessage2, errorMessage3);
            AbstractKeySpec spec;
            if (exchange) {
               // Exchange keys always get the two trailing flags set to true, so useCryptDH is
               // ignored for them.
               spec = new ExchPrivateKeySpec(algID, exportable, true, true);
            } else {
               spec = new PrivateKeySpec(algID, exportable, useCryptDH, true);
            }
           // The ephemeral key must exist before generatePublic, which reads the public part from
           // it.
           spec.createEPH(size);
                
            PublicKeySpec pubSpec = (PublicKeySpec)spec.generatePublic();
            
            // A public key that fails its own check is never handed out; the pair is not built.
            if (!pubSpec.checkPublic()) {
                throw new InvalidKeyException(
                   InternalGostPrivateKey.resource.getString("InvalidPublic"));
            }
            
            GostPrivateKey priKey = exchange
                                  ? new GostExchPrivateKey(spec)
                                  : new GostPrivateKey(spec);
            
            ret = new KeyPair(new GostPublicKey(pubSpec), priKey);
        } catch (UnrecoverableKeyException |
                 InvalidKeySpecException |
                 InvalidAlgorithmParameterException |
                 InvalidKeyException e) {
           throwEx(e);
        }
        
        JCSPLogger.exit();
        return ret;
    }

    /**
     * Генерация ключевой пары
     */
    @Override
    public KeyPair generateKeyPair() {
        JCSPLogger.enter();
        
        // The algorithm identifier is passed as the size argument of createKeyPair.
        KeyPair ret = createKeyPair(
                exchange, params, getAlgorithmIdentifier(),
                exportable, cryptDhAllowedForSignKey);
        
        JCSPLogger.exit();
        
        return ret;
    }

}

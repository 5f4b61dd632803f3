/*
 * Initializes Java CSP through a lazily loaded holder. The first access to InstanceHolder builds
 * the shared Starter, which logs the version, runs the self-test and loads messages. check then
 * validates a given provider class against that self-tester.
 */
package ru.ZalteVio.JCSP;

import java.security.ProviderException;

import ru.ZalteVio.JCP.pref.JCPRes;
import ru.ZalteVio.JCSP.tools.SelfTester_JavaCSP;

/**
 * <p>
 * Loads Java CSP once: runs the self-test and loads the messages.</p>
 */
public final class Starter {


    public Starter() {
        JCSPLogger.info(BEGIN_MSG + JCSP.getProductVersion() + "." + JCSP.getProductBuild());
        try {
            SelfTester_JavaCSP.check();
            //
            // Подгружаем сообщения.
            //
            JCPRes.load();
        } catch (Throwable e) {
            // Any Throwable, errors included, is logged and rethrown as a ProviderException that
            // keeps the original as its cause.
            JCSPLogger.fatal(ERROR_MSG, e);
            ProviderException ee = new ProviderException(e.getMessage());
            ee.initCause(e);
            throw ee;
        }
        JCSPLogger.info(OK_MSG);
    }

    /**
     * <p>Инициализирует Java CSP (при первом вызове) и проверяет
     * переданный класс провайдера.</p>
     */
    public static void check(final Class provClazz) throws ProviderException {
        final Starter jcsp = InstanceHolder.getInstance();
        jcsp.checkInternal(provClazz);
    }


    public final void checkInternal(final Class provClazz)
            throws ProviderException {
        SelfTester_JavaCSP.checkClass(provClazz);
    }

    public static Starter getInstance() {
        return InstanceHolder.getInstance();
    }

    public static final String BEGIN_MSG =
            "Loading Java CSP ";
    public static final String OK_MSG =
            "Java CSP has been loaded.";
    public static final String ERROR_MSG =
            "ERROR occurred during loading Java CSP";

    public static class InstanceHolder {
        /**
         * Built under JVM class-initialization locking on first use. If the constructor throws,
         * this access fails with ExceptionInInitializerError and every later access fails with
         * NoClassDefFoundError.
         */
        public static final Starter INSTANCE = new Starter();

        public static Starter getInstance() {
            return INSTANCE;
        }
    }


}

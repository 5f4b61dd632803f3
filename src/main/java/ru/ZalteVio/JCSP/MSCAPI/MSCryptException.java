/*
 * Exception for general crypt operation failures. Its procCode routes an error code to an
 * IllegalArgumentException, to this type, or to MSHashNSignException, and passes any code it does
 * not list to MSException.procCode.
 */
package ru.ZalteVio.JCSP.MSCAPI;

public class MSCryptException extends MSException {

    public MSCryptException() {
    }

    public MSCryptException(String message) {
        super(message);
    }

    public MSCryptException(Throwable cause) {
        super(cause);
    }

    public MSCryptException(String message, Throwable cause) {
        super(message, cause);
    }

    public MSCryptException(String message, int description) {
        super(message, description);
    }

    /**
     * The same code can yield a different type depending on which procCode sees it: -2146893821
     * becomes an MSCryptException here but an MSKeyException in MSHashNSignException.procCode.
     */
    public static void procCode(int errCode) throws MSException {
        switch (errCode) {
            case -2146893823:
            case -2146893816:
            case -2146893815:
                throw new IllegalArgumentException("Crypt ERROR: 0x" + Integer.toHexString(errCode));

            case -2146893821:
            case -2146893820:
            case -2146893819:
            case -2146893806:
            case -2146893792:
                throw new MSCryptException("Crypt ERROR: 0x" + Integer.toHexString(errCode), errCode);

            case -2146893822:
            case -2146893812:
                throw new MSHashNSignException("Crypt ERROR: 0x" + Integer.toHexString(errCode), errCode);

            default:
                MSException.procCode(errCode);
        }
    }

    // NTE_BAD_LEN (0x80090004)
    public boolean isKeyMissing() {
        // True only for the single code -2146893820, which procCode above stores as the
        // description.
        return (getDescription() == -2146893820);
    }
}

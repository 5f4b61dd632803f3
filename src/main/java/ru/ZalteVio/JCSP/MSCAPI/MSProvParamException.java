/*
 * Exception for provider parameter failures. Its procCode turns a few codes into
 * IllegalArgumentException and wraps a longer list in this type together with the code. Any other
 * code goes to MSException.procCode. enumFinished then recognises code 259 in a wrapped instance.
 */
package ru.ZalteVio.JCSP.MSCAPI;

public class MSProvParamException extends MSException {
    public MSProvParamException() {
    }

    public MSProvParamException(String message) {
        super(message);
    }

    public MSProvParamException(Throwable cause) {
        super(cause);
    }

    public MSProvParamException(String message, Throwable cause) {
        super(message, cause);
    }

    public MSProvParamException(String message, int description) {
        super(message, description);
    }

    /**
     * Unlike MSHashNSignException.procCode, this handler treats code 234 as an
     * IllegalArgumentException rather than a wrapped exception carrying its code.
     */
    public static void procCode(int errCode) throws MSException {
        switch (errCode) {
            case -2146893823:
            case -2146893815:
            case -2146893814:
            case 234:
                throw new IllegalArgumentException("ProvParam ERROR: 0x" + Integer.toHexString(errCode));

            case -2146893799:
            case -2146893792:
            case -2146893790:
            case -2146893789:
            case -2146435030:
            case -2146434967:
            case -2146434965:
            case -2146434964:
            case -2146434962:
            case 259:

                throw new MSProvParamException("ProvParam ERROR: 0x" + Integer.toHexString(errCode), errCode);

            default:
                MSException.procCode(errCode);
        }
    }

    // ERROR_NO_MORE_ITEMS
    public boolean enumFinished() {
        // Code 259 is kept as the description by procCode, so callers can tell this end condition
        // apart from other wrapped failures.
        return (getDescription() == 259);
    }
}

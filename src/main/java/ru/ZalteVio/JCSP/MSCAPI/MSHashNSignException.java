/*
 * Exception for hashing and signing failures. Its procCode sends listed codes to an
 * IllegalArgumentException, to this type, or to MSKeyException. An unlisted code is first checked
 * for a network error, which raises MSHsmChannelClosedException, and only then is passed to
 * MSException.procCode. Code 87 counts as an argument error here, whereas MSContextException wraps
 * it with its code.
 */
package ru.ZalteVio.JCSP.MSCAPI;

public class MSHashNSignException extends MSException {
    public MSHashNSignException() {
    }

    public MSHashNSignException(String message) {
        super(message);
    }

    public MSHashNSignException(Throwable cause) {
        super(cause);
    }

    public MSHashNSignException(String message, Throwable cause) {
        super(message, cause);
    }

    public MSHashNSignException(String message, int description) {
        super(message, description);
    }

    /**
     * The isNetworkError test must run before the generic MSException.procCode call; without it, a
     * network code would go straight to the generic handling.
     */
    public static void procCode(int errCode) throws MSException {
        switch (errCode) {
            case -2146893823:
            case -2146893816:
            case -2146893815:
            case 87:
                throw new IllegalArgumentException("Hash or Sign ERROR: 0x" + Integer.toHexString(errCode));

            case -2146893822:
            case -2146893820:
            case -2146893818:
            case -2146893812:
            case -2146893811:
            case -2146893802:
            case -2146893799:
            case -2146893792:
            case -2146893790:
            case -2146435030:
            case -2146434967:
            case -2146434965:
            case -2146434964:
            case -2146434962:
            case 120:
            case 234:
                throw new MSHashNSignException("Hash or Sign ERROR: 0x" + Integer.toHexString(errCode), errCode);

            case -2146893821:
                throw new MSKeyException("Hash or Sign ERROR: 0x" + Integer.toHexString(errCode), errCode);

            default: {
                if (MSException.isNetworkError(errCode))
                    throw new MSHsmChannelClosedException("Hash or Sign ERROR: 0x" +
                            Integer.toHexString(errCode));
                MSException.procCode(errCode);
            }
        }
    }

    // NTE_BAD_SIGNATURE (0x80090006)
    public boolean isBadSignature() {
        // This matches a code that procCode above wraps in this type, so callers can detect a bad
        // signature raised through this handler.
        return (getDescription() == -2146893818);
    }


}

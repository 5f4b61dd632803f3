/*
 * Carries a CSP failure together with its native numeric code in description, which stays 0 for
 * the constructors that take no code. procCode turns a return code into an exception, and
 * isNetworkError tells apart the codes that mean the link to the key store was lost.
 */
package ru.ZalteVio.JCSP.MSCAPI;

/**
 * Error reported by the CSP (CryptoAPI); the description holds the native error code.
 */
public class MSException extends Exception {
    public int description;

    public MSException() {
    }

    public MSException(String message) {
        super(message);
    }

    public MSException(Throwable cause) {
        super(cause);
    }

    public MSException(String message, Throwable cause) {
        super(message, cause);
    }

    public MSException(String message, int description) {
        super(message);
        this.description = description;
    }

    public int getDescription() {
        return description;
    }

    /** Generic mapping: 0 is success, any other code is thrown as MSException carrying it. */
    public static void procCode(int errCode) throws MSException {
        if (errCode != 0) {
            // The code goes into the message in unsigned hex and into description unchanged:
            // procCode(5) throws "ERROR: 0x5" with description 5, and procCode(-1) gives "ERROR:
            // 0xffffffff".
            throw new MSException("ERROR: 0x" + Integer.toHexString(errCode), errCode);
        }
    }

    /**
     * Codes of a lost connection to the device or server holding the keys: Windows network and
     * socket errors (ERROR_BAD_NETPATH, ERROR_UNEXP_NET_ERR, ERROR_NETNAME_DELETED,
     * ERROR_CONNECTION_REFUSED, ERROR_CONNECTION_ABORTED, RPC_S_SERVER_UNAVAILABLE,
     * WSAECONNABORTED, WSAECONNRESET, WSAETIMEDOUT, WSAECONNREFUSED).
     */
    public static boolean isNetworkError(int errCode) {
        // The case labels are decimal values; any code not listed, 0 included, counts as not a
        // network error.
        switch (errCode) {
            case 53:
            case 59:
            case 64:
            case 1225:
            case 1236:
            case 1722:
            case 10053:
            case 10054:
            case 10060:
            case 10061:
                return true;
            default:
                return false;
        }
    }
}

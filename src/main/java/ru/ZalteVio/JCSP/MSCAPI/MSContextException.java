/*
 * Exception for context acquire and release failures. Its static procCode sorts a numeric error
 * code into one of three outcomes: an unchecked IllegalArgumentException, an MSContextException
 * that keeps the code as its description, or a hand-off to MSException.procCode. The boolean
 * helpers then test that stored code.
 */
package ru.ZalteVio.JCSP.MSCAPI;

public class MSContextException extends MSException {
    public MSContextException() {
    }

    public MSContextException(String message) {
        super(message);
    }

    public MSContextException(Throwable cause) {
        super(cause);
    }

    public MSContextException(String message, Throwable cause) {
        super(message, cause);
    }

    public MSContextException(String message, int description) {
        super(message, description);
    }

    /**
     * Listed codes are handled before the generic handler. The message formats the code with
     * Integer.toHexString, so 87 appears as 0x57 and a negative code as its eight-digit
     * two's-complement form.
     */
    public static void procCode(int errCode) throws MSException {
        switch (errCode) {
            case -2146893823:
            case -2146893815:
                throw new IllegalArgumentException("Acquire or Release Context ERROR: 0x" + Integer.toHexString(errCode));

            case -2146893818:
            case -2146893809:
            case -2146893802:
            case -2146893799:
            case -2146893798:
            case -2146893793:
            case -2146893790:
            case -2146893789:
            case -2146434967:
            case -2146434962:
            case 87:
            case 170:
            case 1112:
                // Passing errCode as the description is what lets the predicates below match,
                // since the IllegalArgumentException above carries no code.
                throw new MSContextException("Acquire or Release Context ERROR: 0x" + Integer.toHexString(errCode), errCode);

            default:
                MSException.procCode(errCode);
        }
    }

    // ERROR_INVALID_PARAMETER
    public boolean isInvalidParameter() {
        return (getDescription() == 87);
    }

    // ERROR_BUSY
    public boolean isBusy() {
        return (getDescription() == 170);
    }

    // NTE_BAD_SIGNATURE (0x80090006)
    public boolean isBadSignature() {
        return (getDescription() == -2146893818);
    }
}

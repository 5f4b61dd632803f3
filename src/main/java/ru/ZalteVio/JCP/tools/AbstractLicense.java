/*
 * Holds the user name, organisation and serial number of a licence, set once by a subclass through
 * the protected constructor. The fields are public and final, and isValid can be overridden
 * because it is not final.
 */
package ru.ZalteVio.JCP.tools;

/**
 * A licence as entered by the user: user name, organisation and serial number.
 * <p>
 * The serial number format and its check belong to the vendor and are not in this tree. No
 * serial number is accepted here: isValid() is false for every licence, so nothing passes the
 * licence check.
 */
public abstract class AbstractLicense {
    public final String userName;
    public final String companyName;
    public final String serialNumber;

    protected AbstractLicense(String userName, String companyName, String serialNumber) {
        this.userName = userName;
        this.companyName = companyName;
        this.serialNumber = serialNumber;
    }

    public boolean isValid() {
        return false;
    }
}

/*
 * A server licence type that adds nothing to AbstractLicense; the user name, company name and
 * serial number go unchanged to its constructor.
 */
package ru.ZalteVio.ssl;

import ru.ZalteVio.JCP.tools.AbstractLicense;

/**
 * Серверная лицензия: user, organisation and serial number, checked as any AbstractLicense.
 */
public class ServerLicense extends AbstractLicense {
    public ServerLicense(String userName, String companyName, String serialNumber) {
        super(userName, companyName, serialNumber);
    }
}

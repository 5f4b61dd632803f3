package ru.ZalteVio.ssl;

import java.awt.Frame;

import ru.ZalteVio.JCP.ControlPane.InputLicense;
import ru.ZalteVio.JCP.tools.AbstractLicense;

/**
 * Диалог ввода серверной лицензии.
 * <p/>
 * <dl>
 * <dt><b>Классы, используемые для реализации:</b></dt>
 * <dd><publiclink>AbstractLicense</publiclink></dd>
 * <dd><publiclink>ServerLicense</publiclink></dd>
 * </dl>
 */
public class ServerLicenseDialog extends InputLicense {
    /**
     * Standalone entry point: shows the dialog without a parent window and ends the JVM once
     * setVisible returns.
     */
    public static void main(String[] args) {
        InputLicense dialog = new ServerLicenseDialog(null);
        dialog.pack();
        dialog.setVisible(true);
        System.exit(0);
    }

    /**
     * No-argument constructor; it calls the InputLicense no-argument constructor implicitly, so no
     * parent frame is set here.
     */
    public ServerLicenseDialog() {
    }

    /**
     * Конструктор с родительским окном.
     */
    public ServerLicenseDialog(Frame frame) {
    	super(frame);
    }

    /**
     * Получить объект лицензии по введённым данным.
     *
     * @return объект лицензии.
     */
    @Override
    public AbstractLicense getLicense() {
        // Builds a ServerLicense from the user name, organisation name and ID currently entered in
        // the dialog.
        return new ServerLicense(getUserName(), getOrgName(), getID());
    }

    /**
     * Создать новый объект лицензии.
     *
     * @return объект лицензии.
     */
    @Override
    public AbstractLicense newLicense(String szUser, String szCompany,
                                      String szId) {
        // Same as getLicense, but from explicit values instead of the dialog fields.
        return new ServerLicense(szUser, szCompany, szId);
    }
}

// End of ServerLicenseDialog class

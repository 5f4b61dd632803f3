/*
 * Modal Swing dialog with three labeled text fields and OK and Cancel buttons. Subclasses choose
 * the licence type: getLicense builds it from the fields, and newLicense builds one from given
 * values. Because the dialog is modal, setVisible(true) blocks until dispose, after which the
 * fields still hold what was typed.
 */
package ru.ZalteVio.JCP.ControlPane;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ru.ZalteVio.JCP.tools.AbstractLicense;

/**
 * Диалог ввода лицензии: пользователь, организация, серийный номер.
 * <p>
 * OK builds the licence from the fields (getLicense) and closes the dialog only when the licence
 * is valid; otherwise it says so and stays open. Cancel closes it.
 */
public abstract class InputLicense extends JDialog {
    /**
     * Public and final, so subclasses and callers can read or prefill the fields directly; 30
     * columns sets only the preferred width.
     */
    public final JTextField userField = new JTextField(30);
    public final JTextField orgField = new JTextField(30);
    public final JTextField idField = new JTextField(30);

    public InputLicense() {
        // No owner frame, but the dialog is still modal.
        this(null);
    }

    public InputLicense(Frame frame) {
        // true makes the dialog modal.
        super(frame, "Ввод лицензии", true);
        // Three rows of label and field pairs, with 4-pixel gaps.
        JPanel fields = new JPanel(new GridLayout(3, 2, 4, 4));
        fields.add(new JLabel("Пользователь:"));
        fields.add(userField);
        fields.add(new JLabel("Организация:"));
        fields.add(orgField);
        fields.add(new JLabel("Серийный номер:"));
        fields.add(idField);

        JButton ok = new JButton("OK");
        ok.addActionListener(e -> {
            // getLicense runs on each OK press, so it reads the fields as they are at that moment.
            if (getLicense().isValid()) {
                dispose();
            } else {
                JOptionPane.showMessageDialog(this, "Серийный номер недействителен.",
                        getTitle(), JOptionPane.ERROR_MESSAGE);
            }
        });
        JButton cancel = new JButton("Отмена");
        // Cancel closes the dialog without any check.
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);

        // The fields fill the center, and the buttons sit at the bottom.
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    public String getUserName() {
        return userField.getText();
    }

    public String getOrgName() {
        return orgField.getText();
    }

    public String getID() {
        return idField.getText();
    }

    /** The licence made of what is entered in the dialog. */
    public abstract AbstractLicense getLicense();

    /** A licence of the dialog's kind from the given values. */
    public abstract AbstractLicense newLicense(String szUser, String szCompany, String szId);
}

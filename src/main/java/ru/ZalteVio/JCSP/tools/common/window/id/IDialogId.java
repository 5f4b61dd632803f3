package ru.ZalteVio.JCSP.tools.common.window.id;

/**
 * Types of the CSP dialogs.
 */
public interface IDialogId {
    /** A message with OK (and maybe Cancel). */
    int DIALOG_MESSAGE = -1;
    /** Gathering random data from the user's touches (the bio dialog). */
    int DIALOG_BIO = -2;
}

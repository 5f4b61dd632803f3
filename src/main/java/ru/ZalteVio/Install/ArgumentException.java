/*
 * Checked exception that ShellInstaller.makeAction throws for a wrong argument count or an unknown
 * action.
 */
package ru.ZalteVio.Install;

/**
 * The installer was given an action it does not know.
 */
public class ArgumentException extends Exception {
    public ArgumentException(String message) {
        super(message);
    }
}

/*
 * CSPDialog implements this, and CSPBio's fill counts as one touch.
 */
package ru.ZalteVio.JCSP.tools.common.window;

/**
 * A dialog the Simulator can fill in: whether it is showing, its type, and one simulated input.
 */
public interface IDialogEventSimulator {
    boolean isShowing();

    int getDialogType();

    void fill();
}

/*
 * Three calls with no arguments and no results are the only way a driver controls such a thread.
 */
package ru.ZalteVio.JCSP.tools.common.window;

/**
 * A thread that fills in a dialog: begin, end, and push for one more fill.
 */
public interface ISimulatorThread {
    void begin();

    void end();

    void push();
}

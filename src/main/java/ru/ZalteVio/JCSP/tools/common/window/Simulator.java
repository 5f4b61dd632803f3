package ru.ZalteVio.JCSP.tools.common.window;

import android.util.Log;

import java.util.Vector;

/**
 * Симулятор событий для диалога: после появления окна заполняет его
 * и повторно заполняет по запросам, добавленным методом push().
 */
public final class Simulator extends Thread implements ISimulatorThread, DialogConstants {

	/** Период ожидания появления окна (в мс). */
	public static final int WAIT_TIMEOUT = 2000;
	/** Период проверки запросов (в мс). */
	public static final int REQUEST_PERIOD = 500;
	/** Код клика. */
	public static final int SIMULATOR_ACTION_DOWN = -255;
	/** Код симулятора. */
	public static final int BIO_SIMULATOR_EVENT = 0xABCD;
	/** Симулируемый объект. */
	public IDialogEventSimulator objectForSimulation = null;
	/** Доступные бионаборы. */
	public final Vector<Object> availableBioEvents = new Vector<>();

	/**
	 * Конструктор.
	 *
	 * @param objectForSimulation - симулируемое окно
	 */
	public Simulator(final IDialogEventSimulator objectForSimulation) {
		super("Simulator");
		Log.v("CSP_DIALOG", "Simulator() : constructing simulator.");
		this.objectForSimulation = objectForSimulation;
	}

	/**
	 * Начать работу.
	 */
	public void begin() {
		Log.v("CSP_DIALOG", "Simulator() : starting simulator.");
		start();
	}

	/**
	 * Закончить работу.
	 */
	public void end() {
		// Only logs; the thread is not stopped and keeps running until the window stops showing.
		Log.v("CSP_DIALOG", "Simulator() : stopping simulator.");
	}

	/**
	 * Идет запрос дальнейшей симуляции, добавляем его только в том случае, если диалог активен,
	 * иначе транслировать нет смысла.
	 */
	public void push() {
		Log.v("CSP_DIALOG", "Simulator() : push()...");
		// Requests for a hidden window are dropped rather than queued.
		if(!objectForSimulation.isShowing())
			return;
		Log.v("CSP_DIALOG", "Simulator() : push(), adding task...");
		synchronized(availableBioEvents) {
			availableBioEvents.add(new Object());
		}
	}

	/**
	 * Действия в потоке.
	 */
	@Override
	public void run() {

		Log.v("CSP_DIALOG", "Simulator() : running...");

		// ожидание появления окна
		while (!objectForSimulation.isShowing()) {
			// Interrupts are ignored, so the thread can only leave this loop once the window
			// shows.
			try {
				Thread.sleep(WAIT_TIMEOUT);
			}
			catch(InterruptedException _ex) {
			}
		}

		// как только окно появилось, переходим к симуляции
		objectForSimulation.fill();

		// запросы обрабатываются дальше только для биодиалога
		boolean stillWork = objectForSimulation.getDialogType() == -2;

		// A dialog type other than -2 gets a single fill and the thread then ends.
		while (stillWork && objectForSimulation.isShowing()) {
			try {
				Thread.sleep(REQUEST_PERIOD);
			} catch (InterruptedException _ex) {
			}
			// At most one queued request is handled per 500 ms tick, so requests pushed in a burst
			// are filled one after another.
			synchronized (availableBioEvents) {
				if (!availableBioEvents.isEmpty()) {
					// переходим к следующему
					availableBioEvents.remove(0);
					objectForSimulation.fill();
				}
			}
		}

		Log.v("CSP_DIALOG", "Simulator() : done.");
	}



}

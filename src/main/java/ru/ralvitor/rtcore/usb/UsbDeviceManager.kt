package ru.ralvitor.rtcore.usb

import ru.ralvitor.rtcore.utils.ContextCloseable

/** Follows USB devices being attached, permitted and detached, and hands them to a reader manager. */
interface UsbDeviceManager : ContextCloseable

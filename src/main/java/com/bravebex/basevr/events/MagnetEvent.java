package com.bravebex.basevr.events;

/**
 * Posted on the event bus by MagnetSensor when the Cardboard magnet is pulled.
 */
public class MagnetEvent {
}

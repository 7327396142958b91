package com.talvivio.talvivio.kbdwry.entity;

/**
 * Asks every screen that plays music to stop.
 */
public class StopAudioEvent {
}

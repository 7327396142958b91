package com.talvivio.talvivio.kbdwry.entity;

/**
 * Asks the tuner to start listening to the microphone.
 */
public class RecordEvent {
}

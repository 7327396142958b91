/*
 * Empty marker event; AdActivity and AdFragment subscribe to it to run onAdClosed.
 */
package com.talvivio.talvivio.kbdwry.ad;

/**
 * 广告关闭事件
 */
public class AdCloseEvent {
    public AdCloseEvent() {
    }
}

/*
 * Reads the channel string resource through App, so App must already be created.
 */
package com.talvivio.talvivio.kbdwry.entity;

import com.talvivio.talvivio.kbdwry.App;

import swljpji.top.zjxxxw.R;

/**
 * The build's distribution channel.
 */
public class ChannelIdConfig {
    public static String getValue() {
        return App.getInstance().getString(R.string.channel);
    }
}

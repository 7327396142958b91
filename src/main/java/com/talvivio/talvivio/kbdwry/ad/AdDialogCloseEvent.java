/*
 * Empty marker event; AdActivity and AdFragment subscribe to it to clear their adShowing flag.
 */
package com.talvivio.talvivio.kbdwry.ad;

/**
 * 广告对话框关闭事件
 */
public class AdDialogCloseEvent {
    public AdDialogCloseEvent() {
    }
}

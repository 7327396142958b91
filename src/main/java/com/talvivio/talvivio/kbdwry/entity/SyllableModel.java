/*
 * Bundles a TextView with an int res and a double hz, each replaceable through a setter. Because
 * it holds the view itself, keeping the model alive also keeps that view and its context
 * reachable.
 */
package com.talvivio.talvivio.kbdwry.entity;

import android.widget.TextView;

public class SyllableModel {
    private TextView view;
    private int res;
    private double hz;

    public SyllableModel(TextView view, int res, double hz) {
        this.view = view;
        this.res = res;
        this.hz = hz;
    }

    public double getHz() {
        return hz;
    }

    public int getRes() {
        return res;
    }

    public TextView getView() {
        return view;
    }

    public void setHz(double hz) {
        this.hz = hz;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public void setView(TextView view) {
        this.view = view;
    }
}

package com.talvivio.talvivio.kbdwry.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * Pitch indicator: a scale of ±50 cents around the target frequency with a needle at the latest
 * pitch, and both as text. updateView may be called from any thread.
 */
public class InstrumentChar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile double target, pitch;

    public InstrumentChar(Context context) {
        this(context, null);
    }

    public InstrumentChar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The frequency to tune to, in Hz; 0 for none (auto mode). */
    public void insertValues(double targetHz) {
        target = targetHz;
        postInvalidate();
    }

    /** The latest measured pitch, in Hz. */
    public void updateView(double pitchHz) {
        pitch = pitchHz;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), d = getResources().getDisplayMetrics().density;
        double t = target, p = pitch;
        float step = w / 12;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(d);
        for (int i = -5; i <= 5; i++) {
            float x = w / 2 + i * step;
            canvas.drawLine(x, h - (i == 0 ? h / 2 : h / 5), x, h, paint);
        }
        paint.setTextSize(14 * d);
        canvas.drawText(t > 0 ? String.format(Locale.US, "目标 %.1f Hz", t) : "自动", w / 2, 16 * d, paint);
        if (p <= 0) return;
        paint.setTextSize(22 * d);
        canvas.drawText(String.format(Locale.US, "%.1f Hz", p), w / 2, 42 * d, paint);
        if (t <= 0) return;
        // The needle: 10 cents a tick, pinned at the ends of the scale.
        double cents = 1200 * Math.log(p / t) / Math.log(2);
        float x = w / 2 + (float) Math.max(-55, Math.min(55, cents)) / 10 * step;
        paint.setColor(Math.abs(cents) < 5 ? Color.GREEN : Color.RED);
        paint.setStrokeWidth(3 * d);
        canvas.drawLine(x, h / 3, x, h, paint);
    }
}

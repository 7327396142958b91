/*
 * Draws a picture of the track between side margins, dims the parts outside the selection and
 * frames the selection in red, with a bar at each handle. Touch moves one handle at a time. Down
 * picks the handle, move updates start or end and reports both ends scaled by duration, and up or
 * cancel releases the handle. Duration is 0 until setListener supplies it, so until then every
 * report is 0 to 0.
 */
package com.talvivio.talvivio.kbdwry.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Range selector over an audio track: two handles dragged over a picture of the track; each move
 * reports the selected range in milliseconds.
 */
public class CropView extends View {
    public interface Listener {
        void onUpdateTime(int startMs, int endMs);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float pad;
    private Bitmap picture;
    private Listener listener;
    private int duration;
    // The selection as fractions of the track, and the handle being dragged (0 none, 1 left, 2 right).
    private float start = 0f, end = 1f;
    private int dragging;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Horizontal margin of 12 dp on each side; the track spans the view's width minus both
        // margins.
        pad = 12 * getResources().getDisplayMetrics().density;
    }

    public void setListener(int durationMs, Listener l) {
        duration = durationMs;
        listener = l;
    }

    public void setCropMusicResource(int resId) {
        picture = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void refreshView() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - 2 * pad, h = getHeight();
        float l = pad + start * w, r = pad + end * w, bar = pad / 4;
        if (picture != null) canvas.drawBitmap(picture, null, new RectF(pad, 0, pad + w, h), null);
        paint.setColor(0x99000000);
        canvas.drawRect(pad, 0, l, h, paint);
        canvas.drawRect(r, 0, pad + w, h, paint);
        paint.setColor(0xFFFF5C5C);
        canvas.drawRect(l, 0, r, bar, paint);
        canvas.drawRect(l, h - bar, r, h, paint);
        canvas.drawRect(l - 2 * bar, 0, l, h, paint);
        canvas.drawRect(r, 0, r + 2 * bar, h, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float w = getWidth() - 2 * pad;
        if (w <= 0) return false;
        // Touch x becomes a fraction of the track, clamped to 0..1. For example, with pad 24 and
        // width 1048 the track is 1000, so x 524 gives 0.5.
        float f = Math.max(0f, Math.min(1f, (e.getX() - pad) / w));
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer handle; when both meet, the side of the touch decides.
                float dl = Math.abs(f - start), dr = Math.abs(f - end);
                dragging = dl < dr || (dl == dr && f < start) ? 1 : 2;
                // Keeps a scrolling parent from taking over the gesture in the middle of a drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each handle is clamped against the other, so start never passes end.
                if (dragging == 1) start = Math.min(f, end);
                else if (dragging == 2) end = Math.max(f, start);
                invalidate();
                // Milliseconds are truncated: start 0.25 of a 5000 ms track reports 1250, and
                // 0.3333 reports 1666.
                if (listener != null) listener.onUpdateTime((int) (start * duration), (int) (end * duration));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                return true;
        }
        return super.onTouchEvent(e);
    }
}

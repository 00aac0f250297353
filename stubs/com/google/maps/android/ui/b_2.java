package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Stand-in for maps-utils' IconGenerator: draws a text label on a white rounded box into a Bitmap,
 * turned by the icon and content rotations.
 */
public class b_2 {
    private final float density;
    private int rotation;
    private int contentRotation;
    private int textSize = 4;

    public b_2(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    /** setRotation, in degrees (multiples of 90) */
    public void c(int degrees) {
        rotation = ((degrees + 360) % 360) / 90 * 90;
    }

    /** setContentRotation, in degrees (multiples of 90) */
    public void b(int degrees) {
        contentRotation = ((degrees + 360) % 360) / 90 * 90;
    }

    /** the label's text size */
    public void d(int size) {
        textSize = size;
    }

    /** makeIcon */
    public Bitmap a(CharSequence text) {
        // Draws the label on a plain white rounded box, where the library's default style is a
        // speech-bubble background.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(Math.max(1, textSize) * 3 * density);
        paint.setColor(Color.BLACK);
        String label = text == null ? "" : text.toString();
        Rect bounds = new Rect();
        paint.getTextBounds(label, 0, label.length(), bounds);
        int pad = (int) (4 * density);
        int w = Math.max(1, bounds.width()) + 2 * pad;
        int h = Math.max(1, bounds.height()) + 2 * pad;
        boolean contentTurned = contentRotation % 180 != 0;
        Bitmap content = Bitmap.createBitmap(contentTurned ? h : w, contentTurned ? w : h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(content);
        Paint box = new Paint(Paint.ANTI_ALIAS_FLAG);
        box.setColor(Color.WHITE);
        canvas.drawRoundRect(0, 0, content.getWidth(), content.getHeight(), pad, pad, box);
        canvas.rotate(contentRotation, content.getWidth() / 2f, content.getHeight() / 2f);
        canvas.drawText(label, content.getWidth() / 2f - bounds.exactCenterX(),
                content.getHeight() / 2f - bounds.exactCenterY(), paint);
        if (rotation == 0) {
            return content;
        }
        boolean turned = rotation % 180 != 0;
        Bitmap icon = Bitmap.createBitmap(turned ? content.getHeight() : content.getWidth(),
                turned ? content.getWidth() : content.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas iconCanvas = new Canvas(icon);
        iconCanvas.rotate(rotation, icon.getWidth() / 2f, icon.getHeight() / 2f);
        iconCanvas.drawBitmap(content, (icon.getWidth() - content.getWidth()) / 2f,
                (icon.getHeight() - content.getHeight()) / 2f, null);
        return icon;
    }
}

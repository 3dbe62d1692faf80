/*
 * Draws a filled, anti-aliased triangle in a chosen colour, pointing up, down, left or right
 * within the drawable's bounds. draw creates a new Paint and asks buildPath for a new path on
 * every call. buildPath places the tip and base from the direction code passed to the constructor.
 */
package com.mellebex.trafficcardservice.mvp.view.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class TriangleDrawable extends Drawable {

    private int direction;
    private int color = Color.WHITE;

    public TriangleDrawable(int direction, int color) {
        this.direction = direction;
        this.color = color;
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawPath(buildPath(), paint);
    }

    // direction: 12 top, 13 bottom, 14 left, otherwise right
    private Path buildPath(){
        Path path = new Path();
        // Coordinates run from 0 to rect.right and rect.bottom with integer halving. For bounds
        // 0,0,21,10 and direction 12, the tip is at (10,0) and the base runs from (0,10) to
        // (21,10).
        Rect rect = getBounds();
        if(direction == 12){
            path.moveTo(rect.right/2, 0);
            path.lineTo(0, rect.bottom);
            path.lineTo(rect.right, rect.bottom);
            path.close();
        }else if(direction == 13) {
            path.moveTo(rect.right/2, rect.bottom);
            path.lineTo(0, 0);
            path.lineTo(rect.right , 0);
            path.close();
        }else if(direction == 14) {
            path.moveTo(0, rect.bottom/2);
            path.lineTo(rect.right, 0);
            path.lineTo(rect.right, rect.bottom);
            path.close();
        }else {
            path.moveTo(rect.right , rect.bottom/2);
            path.lineTo(0, 0);
            path.lineTo(0 , rect.bottom);
            path.close();
        }


        return path;
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    /**
     * Always reports TRANSPARENT, whatever colour is drawn.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}

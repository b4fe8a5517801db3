package com.valrira.quickestmiddlecomposition.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * An image view with rounded corners; radii as Path.addRoundRect takes them (x and y of each
 * corner, clockwise from the top left).
 */
public class RoundImageView extends ImageView {
    private final float[] radii;
    private final Path clip = new Path();

    public RoundImageView(Context context, float[] radii) {
        super(context);
        // Holds the caller's array, which needs eight values. It is read at each draw.
        this.radii = radii;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // Rebuilt at each draw so that the clip follows size changes.
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        // save and restore limit the clip to the image's own drawing.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}

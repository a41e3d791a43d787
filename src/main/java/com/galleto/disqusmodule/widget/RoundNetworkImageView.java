/*
 * Clips a Volley NetworkImageView to a circle before drawing, so avatars appear round.
 */
package com.galleto.disqusmodule.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A NetworkImageView drawn inside a circle, for avatars.
 */
public class RoundNetworkImageView extends NetworkImageView {

    private final Path mClip = new Path();

    public RoundNetworkImageView(Context context) {
        super(context);
    }

    public RoundNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle fits the shorter side and is centred. A 100x60 view gets radius 30 at (50,
        // 30), which cuts off its left and right edges.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // Rebuilt on each draw so that a size change takes effect, while the same Path object is
        // reused.
        mClip.reset();
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.clipPath(mClip);
        super.onDraw(canvas);
    }
}

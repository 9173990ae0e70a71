/*
 * Clips the image to a path whose bottom edge is a downward curve, then draws it.
 */
package app.pelbevo.com.pelbevo.mine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose lower edge is an arc bulging downwards.
 */
public class ArcImageView extends ImageView {
    private final Path path = new Path();

    public ArcImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Example: a height of 500 gives an arcHeight of 100, sides that end at 400 and a control
        // point at 600; the curve's lowest point is 0.25·400 + 0.5·600 + 0.25·400 = 500, which is
        // exactly the bottom edge.
        float arcHeight = height / 5f;
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(width, 0);
        path.lineTo(width, height - arcHeight);
        path.quadTo(width / 2f, height + arcHeight, 0, height - arcHeight);
        path.close();
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}

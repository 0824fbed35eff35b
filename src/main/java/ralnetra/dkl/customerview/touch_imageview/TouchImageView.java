/*
 * Pinch-zoomable image: a scale detector grows or shrinks one shared matrix around the pinch
 * focus, a gesture detector pans it once zoomed, and fit pulls the image back over the view after
 * every change. At scale 1 the view falls back to FIT_CENTER and ignores the matrix, so the first
 * pinch copies the fitted matrix and zoom starts from what is on screen. canScrollHorizontally
 * reports the remaining pan room so the pager can decide who takes a swipe.
 */
package ralnetra.dkl.customerview.touch_imageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片: 双指缩放(1~4倍), 放大后可拖动; 未缩放时点击和长按照常
 */
public class TouchImageView extends ImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    /**
     * Zoom relative to the fitted image, kept between 1 and MAX_SCALE by onScale and fit.
     */
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector dragDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Leaving rest: start from the matrix FIT_CENTER produced, otherwise the first
                // step would jump from a stale matrix.
                if (scale == 1f) {
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // Clamps the step so scale stays in range: at scale 3 a factor of 2 becomes 4/3
                // (scale 4); at scale 2 a factor of 0.3 becomes 0.5 (scale 1).
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fit();
                return true;
            }
        });
        dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // onScroll distances are previous point minus current point, so they are negated
                // to move the image with the finger.
                matrix.postTranslate(-dx, -dy);
                fit();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event so a pinch can begin at rest; panning is fed only
        // when zoomed, so unzoomed swipes and taps behave as usual.
        scaleDetector.onTouchEvent(event);
        if (scale > 1f) {
            dragDetector.onTouchEvent(event);
        }
        // A held two-finger pinch would otherwise last long enough to fire the long press that
        // super handles.
        if (scaleDetector.isInProgress()) {
            cancelLongPress();
        }
        // Claiming the event while zoomed keeps the rest of the gesture coming here even when
        // super would not take it.
        return super.onTouchEvent(event) || scale > 1f;
    }

    /** Keeps the image over the view (or centred where it is smaller); back to fitting at scale 1. */
    private void fit() {
        // Scales within 1% of 1 snap back to rest; fit then returns without applying the matrix,
        // and the image is drawn fitted again.
        if (scale <= 1.01f) {
            scale = 1f;
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        RectF r = imageRect();
        float dx = shift(r.left, r.right, getWidth());
        float dy = shift(r.top, r.bottom, getHeight());
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    private static float shift(float start, float end, int size) {
        // Offset along one axis: a shorter image is centred (start 100, end 300, size 600 gives
        // +100, so 200 to 400); otherwise a gap at the start or the end is closed; 0 when both
        // edges already lie outside.
        if (end - start < size) return (size - end - start) / 2;
        if (start > 0) return -start;
        if (end < size) return size - end;
        return 0;
    }

    private RectF imageRect() {
        Drawable d = getDrawable();
        // Intrinsic drawable bounds mapped through the matrix give the image's on-screen
        // rectangle; with no drawable an empty rectangle is mapped.
        RectF r = d == null ? new RectF() : new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        return r;
    }

    /** Whether a zoomed image still has room to move that way, so the pager leaves the swipe to it. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (scale <= 1f) return false;
        RectF r = imageRect();
        // The half-pixel margin absorbs float error after fit has put an edge exactly on 0 or on
        // the width; a negative direction asks about the left edge.
        return direction < 0 ? r.left < -0.5f : r.right > getWidth() + 0.5f;
    }
}

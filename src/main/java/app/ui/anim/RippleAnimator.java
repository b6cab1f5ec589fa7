/*
 * Runs a 500 ms animation from 0 to 1 that breaks a bitmap into a grid of colored square particles
 * centred on a touch point and scatters them. The constructor samples and recycles the bitmap,
 * then registers RippleUpdateListener and RippleEndListener, which reach the BadgeView only
 * through the weak reference. Each draw call moves the particles, so how far they travel depends
 * on how many frames are drawn, not only on elapsed time.
 */
package app.ui.anim;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import app.widget.badge.BadgeView;

import java.lang.ref.WeakReference;
import java.util.Random;

public class RippleAnimator extends ValueAnimator {

    public WeakReference<BadgeView> viewRef;
    public RippleAnimator.Particle[][] particles;

    public RippleAnimator(Bitmap bitmap, PointF touchPoint, BadgeView view){
        this.viewRef = new WeakReference<>(view);
        setFloatValues(0, 1);
        setDuration(500);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A sixth of the shorter side. For example, a 60x30 bitmap gives 5, so the grid is 6 rows
        // by 12 columns.
        float particleSize = Math.min(width, height) / 6.0f;
        // Offsets the grid so the bitmap's centre sits on the touch point.
        float left = touchPoint.x - bitmap.getWidth() / 2.0f;
        float top = touchPoint.y - bitmap.getHeight() / 2.0f;
        // Split the bitmap into a grid of square particles, each taking the color of its top-left pixel.
        Particle[][] particles = new Particle[(int) (height / particleSize)][(int) (width / particleSize)];
        for (int i = 0; i < particles.length; i++) {
            for (int j = 0; j < particles[i].length; j++) {
                Particle particle = new Particle();
                float x = j * particleSize;
                float y = i * particleSize;
                particle.color = bitmap.getPixel((int) x, (int) y);
                particle.x = left + x;
                particle.y = y + top;
                particle.size = particleSize;
                particle.maxSize = Math.max(width, height);
                particles[i][j] = particle;
            }
        }
        // The bitmap is recycled after sampling, so the caller cannot draw it afterwards.
        bitmap.recycle();
        this.particles = particles;
        addUpdateListener(new RippleUpdateListener(this));
        addListener(new RippleEndListener(this));
    }

    /**
     * Returns the raw WeakReference, so the listeners cast get() to BadgeView.
     */
    public static WeakReference getViewRef(RippleAnimator animator) {
        return animator.viewRef;
    }

    /**
     * Draws one frame: each particle drifts by a random step, falls, and shrinks and fades as the
     * progress nears 1.
     */
    public void draw(Canvas canvas) {
        float progress = getAnimatedFraction();
        for (Particle[] row : particles) {
            for (Particle particle : row) {
                // Example: with maxSize 60, each frame moves x by a value in [-3, 3) and y down by
                // a value in [0, 6).
                particle.x += (particle.random.nextFloat() - 0.5f) * particle.maxSize / 10f;
                particle.y += particle.random.nextFloat() * particle.maxSize / 10f;
                particle.paint.setColor(particle.color);
                particle.paint.setAlpha((int) (Color.alpha(particle.color) * (1 - progress)));
                float size = particle.size * (1 - progress);
                canvas.drawRect(particle.x, particle.y, particle.x + size, particle.y + size, particle.paint);
            }
        }
    }

    /**
     * Each particle owns its own Paint and Random, so draw changes colour and alpha without
     * touching the other particles.
     */
    class Particle {

        public Paint paint = new Paint();

        public int color;
        public float x;
        public float y;
        public float size;
        public int maxSize;
        public Random random;

        {
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);

            random = new Random();
        }
    }
}

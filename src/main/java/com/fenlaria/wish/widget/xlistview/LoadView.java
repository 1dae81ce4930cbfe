/*
 * ImageView that spins a loading bitmap by posting a Runnable every 80ms that turns a rotation
 * matrix 30 degrees about the bitmap centre. init sets the MATRIX scale type, loads the image and
 * records its centre. start and stop toggle the task's running flag, and the task reposts itself
 * only while that flag is set. Detaching drops the task, and attaching creates a new one if there
 * is none.
 */
package com.fenlaria.wish.widget.xlistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenlaria.wish.R;

import java.lang.ref.SoftReference;

public class LoadView extends ImageView {

    /**
     * Half the bitmap's pixel size, used as the pivot for every rotation.
     */
    private int centerY, centerX;
    private RotateTask rotateTask;

    public LoadView(Context context) {
        super(context);
        this.init();
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public LoadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With the task cleared, a pending run() returns without reposting. start() and stop() do
        // nothing until the view is attached again.
        this.rotateTask = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.rotateTask == null) {
            this.rotateTask = new RotateTask(this);
        }
    }

    private void init() {
        this.setScaleType(ImageView.ScaleType.MATRIX);
        Bitmap bitmap = BitmapFactory.decodeResource(
                getResources(), R.drawable.loading_circel);
        this.setImageBitmap(bitmap);
        this.centerX = bitmap.getWidth() / 2;
        this.centerY = bitmap.getHeight() / 2;
        this.rotateTask = new RotateTask(this);
    }

    public void start() {
        if (this.rotateTask != null) {
            rotateTask.start();
        }
    }

    public void stop() {
        if (this.rotateTask != null) {
            rotateTask.stop();
        }
    }

    static class RotateTask implements Runnable {
        /**
         * The task reaches the view through a SoftReference and checks the view's current
         * rotateTask on each run, returning as soon as it is null.
         */
        private SoftReference<LoadView> viewRef;
        private Matrix matrix;
        private float rotation = 0f;
        private boolean running;

        public RotateTask(LoadView view) {
            this.viewRef = new SoftReference<LoadView>(view);
            this.matrix = new Matrix();
        }

        @Override
        public void run() {
            if (viewRef.get().rotateTask == null || matrix == null) {
                return;
            }
            // Twelve 30-degree steps reach exactly 360, which resets to 0, so the angle cycles 30
            // to 360 and a full turn takes about 960ms.
            rotation += 30.0f;
            matrix.setRotate(rotation, viewRef.get().centerX, viewRef.get().centerY);
            viewRef.get().setImageMatrix(matrix);
            if (rotation == 360.0f) {
                rotation = 0f;
            }
            if (running) {
                // Reposts the view's current rotateTask rather than this, so the chain continues
                // with whatever task the view holds.
                viewRef.get().postDelayed(viewRef.get().rotateTask, 80);
            }
        }

        public void stop() {
            this.running = false;
        }

        public void start() {
            this.running = true;
            if (viewRef.get().rotateTask == null || matrix == null) {
                return;
            }
            // A pending run is dropped first, so a second start() keeps a single chain.
            viewRef.get().removeCallbacks(viewRef.get().rotateTask);
            viewRef.get().postDelayed(viewRef.get().rotateTask, 80);
        }

    }

}

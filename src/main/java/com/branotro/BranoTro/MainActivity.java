/*
 * Adds a round blue camera button over the Capacitor bridge activity's web view, pinned to the
 * bottom-right corner. Dragging moves the button with the finger, and a release within 200 ms of
 * touching down runs script that clicks the web page's scanBtn element.
 */
package com.branotro.BranoTro;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

    /**
     * Offset from the finger's raw screen position to the view's position, set on each down so
     * moves keep the grab point under the finger.
     */
    private float dX, dY;
    private long lastAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView fab = new ImageView(this);
        fab.setImageResource(android.R.drawable.ic_menu_camera);

        // Size, margins and padding are raw pixels, not density-scaled.
        int size = 150;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        params.setMargins(0, 0, 60, 60);

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.parseColor("#2196F3"));
        fab.setBackground(shape);

        fab.setPadding(30, 30, 30, 30);

        // Draggable button; a short tap clicks the scan button in the web view
        fab.setOnTouchListener((view, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A view at x 900 touched at raw x 950 gives dX -50, so a move to raw 700
                    // places it at 650.
                    dX = view.getX() - event.getRawX();
                    dY = view.getY() - event.getRawY();
                    lastAction = System.currentTimeMillis();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    view.animate()
                        .x(event.getRawX() + dX)
                        .y(event.getRawY() + dY)
                        .setDuration(0)
                        .start();
                    return true;
                case MotionEvent.ACTION_UP:
                    // Elapsed time alone decides a tap, so a drag released within 200 ms also
                    // clicks.
                    if (System.currentTimeMillis() - lastAction < 200) {
                        runOnUiThread(() -> {
                            getBridge().getWebView().evaluateJavascript("document.getElementById('scanBtn').click();", null);
                        });
                    }
                    return true;
            }
            return false;
        });

        addContentView(fab, params);
    }
}

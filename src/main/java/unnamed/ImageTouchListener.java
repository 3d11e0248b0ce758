package unnamed;

import android.view.MotionEvent;
import android.view.View;

import privador.photoblender.Activity.MainActivity;

/**
 * A touch on a photo layer makes it the one the blend and opacity bars act on; a drag moves the
 * layer with the finger.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private final int index;
    private float lastX;
    private float lastY;

    public ImageTouchListener(int index) {
        this.index = index;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                MainActivity.setSelectedIndex(index);
                // Raw screen coordinates are used because the view moves under the finger, so
                // coordinates relative to it would shift with every step.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                v.setX(v.getX() + event.getRawX() - lastX);
                v.setY(v.getY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
        }
        // Consuming every event, DOWN included, is what lets the MOVE events of the gesture reach
        // this listener.
        return true;
    }
}

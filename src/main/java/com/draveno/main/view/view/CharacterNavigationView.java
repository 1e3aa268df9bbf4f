/*
 * A vertical index bar listing "#" and A to Z, evenly spaced top to bottom. dispatchTouchEvent
 * turns the touch height into a slot index, stores it in choose and showBg, and asks for a redraw.
 * onDraw reads those two fields to tint the background and draw the chosen letter in red bold. The
 * registered OnTrackListener gets the letter on each down or move inside the bar, and "-1" when
 * the finger lifts or the gesture is cancelled.
 */
package com.draveno.main.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class CharacterNavigationView extends View {

    private String bgColor = "#40000000";//背景颜色
    private boolean showBg = false;//是否显示背景色
    private OnTrackListener listener;
    private Paint paint = new Paint();
    private String[] characters = {"#",
            "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"};
    /**
     * Index into characters of the highlighted letter, or -1 when none is highlighted; onDraw
     * compares each index against it.
     */
    private int choose = -1;
    private int textSize = 0;

    public CharacterNavigationView(Context context) {
        super(context);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics());
    }

    public CharacterNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // 12sp converted to pixels for the current screen density. The one-argument constructor
        // sets the same value.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, metrics);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Maps the touch height onto the entries. With a height of 540 and 27 entries, y = 100
        // gives 100 / 540 * 27 = 5.0, which is "E". A touch slightly above the top, such as y =
        // -10, gives -0.5, and the cast truncates that to 0, so it still selects "#".
        int i = (int) (event.getY() / getHeight() * characters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Drops touches at or below the bottom edge, where the index reaches
                // characters.length or more.
                if (i >= 0 && i < characters.length) {
                    showBg = true;
                    choose = i;
                    invalidate();
                    if (listener != null) {
                        // Fires on every move event, even when the finger stays on the same
                        // letter, so listeners can get repeats.
                        listener.getStr(characters[i]);
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (i >= 0 && i < characters.length) {
                    showBg = true;
                    choose = i;
                    invalidate();
                    if (listener != null) {
                        listener.getStr(characters[i]);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showBg = false;
                choose = -1;
                invalidate();
                if (listener != null) {
                    // "-1" is the sentinel telling the listener that nothing is selected any more.
                    listener.getStr("-1");
                }
                break;
        }
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();
        // Integer division; with a height of 545 each slot is 20 px and the 5 leftover pixels stay
        // empty at the bottom.
        int singleHeight = height / characters.length;
        if (showBg) {//是否显示背景色
            canvas.drawColor(Color.parseColor(bgColor));
        }
        for (int i = 0; i < characters.length; i++) {
            paint.setTextSize(textSize);
            paint.setColor(0xff9e9e9e);
            paint.setAntiAlias(true);
            // Measured before bold is applied, so the highlighted letter is centred using its
            // regular width.
            float xPos = paint.measureText(characters[i]);
            if (i == choose) {
                paint.setColor(0xffff0000);
                paint.setFakeBoldText(true);
            }
            float xPos2 = (width - xPos) / 2;
            // The baseline sits at the bottom of slot i, so the glyphs rise into their own slot.
            canvas.drawText(characters[i], xPos2, singleHeight * (i + 1), paint);
            // Reset clears the red colour and bold of a highlighted letter, which is why size,
            // colour and anti-aliasing are set again on each pass.
            paint.reset();
        }
        super.onDraw(canvas);
    }

    /**
     * 向外公开的方法
     *
     * @param onTrackListener
     */
    public void setTrackListener(OnTrackListener onTrackListener) {
        this.listener = onTrackListener;
    }

    //接口回调
    public interface OnTrackListener {
        void getStr(String str);
    }
}

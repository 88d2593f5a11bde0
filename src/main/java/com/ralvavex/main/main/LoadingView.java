/*
 * Full-screen placeholder shown while the lock view loads. It has a spinner image centered
 * horizontally at 40% of the screen height, with a caption below that spells out "Loading" one
 * letter every 300 ms and then starts over. The caption loop keeps reposting itself until
 * playExitAnimation sets exiting, which also starts a slide animation. A DrawCallback set by the
 * owner runs on each onDraw until it is cleared, which lets the owner learn when the view was
 * first drawn.
 */
package com.ralvavex.main.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fc.lock.screen.os.R;

public class LoadingView extends RelativeLayout {

    private ImageView spinner;
    private TextView loadingText;
    /**
     * The caption's current length picks the next letter to append.
     */
    private String letters[] = {
        "L", "o", "a", "d", "i", "n", "g"
    };
    private DrawCallback callback;
    private boolean exiting;

    public LoadingView(Context context) {
        super(context);

        try {
            // If setup throws, the rest of the layout is skipped, including posting the first
            // tick, so the caption never animates.
            initViews(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews(Context context) {
        setBackgroundColor(0xffefeeed);
        WindowManager windowmanager = (WindowManager)context.getSystemService("window");
        int width = windowmanager.getDefaultDisplay().getWidth();
        int height = windowmanager.getDefaultDisplay().getHeight();
        FrameLayout framelayout = new FrameLayout(context);
        // This id is what loadingText's BELOW rule refers to, so the two must match.
        framelayout.setId(0x654);
        // The spinner box is width/20 square. On a 1080 x 1920 screen it is 54 px, and its top
        // sits 768 px down.
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(width / 20, width / 20);
        layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutparams.topMargin = (int)((float)height * 0.4F);
        framelayout.setLayoutParams(layoutparams);
        addView(framelayout);
        spinner = new ImageView(context);
        spinner.setScaleType(ImageView.ScaleType.FIT_CENTER);
        spinner.setImageResource(R.drawable.loading_circle);
        android.widget.FrameLayout.LayoutParams layoutparams1 = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        spinner.setLayoutParams(layoutparams1);
        framelayout.addView(spinner);
        loadingText = new TextView(context);
        loadingText.setText("L");
        loadingText.setTextColor(Color.rgb(131, 131, 131));
        // The size is in raw pixels; 1080 / 25 gives 43 after integer division.
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 25);
        android.widget.RelativeLayout.LayoutParams layoutparams2 = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutparams2.addRule(RelativeLayout.BELOW, 0x654);
        // The gap below the spinner is height/100, which is 19 px on a 1920-px-tall screen.
        layoutparams2.topMargin = height / 100;
        loadingText.setLayoutParams(layoutparams2);
        addView(loadingText);
        postDelayed(new LoadingTickRunnable(this), 300L);
    }

    void tickText() {
        if (!exiting) {
            String s = loadingText.getText().toString();
            // Example: the caption "L" has length 1, so letters[1] "o" is appended to give "Lo".
            // At "Loading", the length 7 equals letters.length, so it resets to "L".
            if (s.length() >= letters.length) {
                loadingText.setText("L");
            } else {
                loadingText.setText((new StringBuilder()).append(s).append(letters[s.length()]).toString());
            }
            // The next tick is posted only while not exiting, so setting exiting ends the loop at
            // the following tick.
            postDelayed(new LoadingTickRunnableB(this), 300L);
        }
    }

    public void playExitAnimation() {
        // Set before the animation starts, so the caption loop stops even if startAnimation
        // throws.
        exiting = true;
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.translate_anim);
        // fillAfter keeps the view at the animation's end position instead of snapping back.
        animation.setFillAfter(true);
        animation.setAnimationListener(new LoadingViewAnimationListener(this));
        try {
            startAnimation(animation);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void setCallback(DrawCallback taskcallback) {
        callback = taskcallback;
    }

    public void clearCallback() {
        callback = null;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This runs on every draw while a callback is set, so the callback must clear itself to
        // fire only once.
        if (callback != null) {
            callback.onDrawn();
        }
    }

}

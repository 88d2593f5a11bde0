/*
 * Draws a circular memory gauge: a translucent white disc, a centered icon, a percentage label and
 * a colored arc whose sweep tracks the progress value. onDraw stores the canvas in mCanvas and
 * runs the refresh methods, which all draw into that field, so they only work during a draw pass.
 * startCleanAnimation switches to SPEEDUP and starts a timer that posts a redraw every 15 ms, and
 * each redraw turns the arc's start by 15 degrees. When MemoryCleaner reports back, the callback
 * returns to DEFAULT, stops the timer and shows the reported level as the new progress.
 */
package com.tools.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fc.lock.screen.os.R;
import com.tools.func.process.MemoryCleaner;
import com.tools.util.DimenUtils;

import java.util.Timer;
import java.util.TimerTask;

public class CircleView extends View {
    private float radius;

    private float mSpindleDegree;
    private float mSpindleLength;
    private Paint mPaint;
    private Paint mTextPaint;
    private Canvas mCanvas;
    private Paint mSpindlePaint;

    private int mDynamicProgress = 0;
    private RectF mRect;
    private RectF mOval;
    private Bitmap bmp;
    private float circleDotX, circleDotY;
    private Timer mTimer;
    private CheckTimerTask mTask;
    private boolean isShowSecondCrinkle;
    private float mCrinkleBand;
    private float mCrinkleAverageNumber;
    private int mMaxCrinkleDrawCount;
    private int mFirstCrinkleDrawCount;
    private Paint mFirstPaint = null;
    private int mSecondCrinkleDrawCount;
    private Paint mSecondPaint = null;
    private Context mContext = null;
    CircleState mCircleState;

    public CircleView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * Thresholds on the percentage are 0–79 green, 80–89 yellow, and anything else red, including
     * 100 or a negative value. Both the arc and the label take their color from here.
     */
    private int getColor() {
        if (0 <= mDynamicProgress && mDynamicProgress < 80) {
            return Color.GREEN;
        } else if (80 <= mDynamicProgress && mDynamicProgress < 90) {
            return Color.YELLOW;
        } else {
            return Color.RED;
        }
    }

    /**
     * A start angle of 270 puts the arc's start at twelve o'clock, since canvas angles run
     * clockwise from three o'clock. radius comes from a dimension resource, and the disc and arc
     * use 0.8 of it.
     */
    private void init() {
        mSpindleDegree = 270;
        isShowSecondCrinkle = false;
        mCrinkleBand = 0.0f;
        mCrinkleAverageNumber = 5.0f;
        mMaxCrinkleDrawCount = 25;
        mFirstCrinkleDrawCount = 0;
        mSecondCrinkleDrawCount = 0;
        mCircleState = CircleState.DEFAULT;
        mRect = new RectF();
        radius = getContext().getResources().getDimensionPixelOffset(R.dimen.setting_main_big_icon_margin_top);
    }

    private void initView(Canvas mCanvas) {
        onRefreshCircle();
        onRefreshText();
        onRefreshImage();
        onRefreshSpindleRotateState();
    }

    private void onRefreshCircle() {
        if (null == mPaint) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(2);
            mPaint.setStyle(Paint.Style.FILL);
            mCanvas.drawColor(Color.TRANSPARENT);
        }
        mPaint.setAlpha(20);
        mPaint.setAlpha(60);
        // The disc is redrawn on every frame with alpha 60, around the center cached by onLayout
        // and onSizeChanged.
        mCanvas.drawCircle(circleDotX, circleDotY, (float) (radius * 0.8), mPaint);
    }

    /**
     * The bitmap is decoded once and cached. The first translate moves to 5 dp above the center,
     * the second shifts back by half the bitmap so it is centered there, and the scale shrinks it
     * to 80% about its own center.
     */
    private void onRefreshImage() {
        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.cmlocker_lockscreen_toolbox_clean_img);
        }
        mCanvas.save();
        mCanvas.translate(circleDotX, circleDotY - DimenUtils.dp2px(5));
        mCanvas.translate(-bmp.getWidth() / 2, -bmp.getHeight() / 2);
        mCanvas.scale(0.8f, 0.8f, bmp.getWidth() / 2, bmp.getHeight() / 2);
        mCanvas.drawColor(Color.TRANSPARENT);
        mCanvas.drawBitmap(bmp, 0, 0, null);
        mCanvas.restore();
    }

    @SuppressLint("WrongCall")
    private void onRefreshSpindleRotateState() {
        if (null == mSpindlePaint) {
            mSpindlePaint = new Paint();
            mSpindlePaint.setAntiAlias(true);
            mCanvas.drawColor(Color.TRANSPARENT);
            mSpindlePaint.setStrokeWidth(DimenUtils.dp2px(2));
            mSpindlePaint.setStyle(Style.STROKE);
            mSpindlePaint.setStrokeCap(Cap.ROUND);
        }
        mSpindlePaint.setColor(getColor());
        // The oval is computed once from mRect on the first draw. Insetting it by 1 dp, half the 2
        // dp stroke, keeps the arc's outer edge on the disc's rim.
        if (null == mOval) {
            mOval = new RectF();
            mOval.left = mRect.right / 2 - (float) (radius * 0.8) + DimenUtils.dp2px(1);
            mOval.top = mRect.bottom / 2 - (float) (radius * 0.8) + DimenUtils.dp2px(1);
            mOval.right = mRect.right / 2 + (float) (radius * 0.8) - DimenUtils.dp2px(1);
            mOval.bottom = mRect.bottom / 2 + (float) (radius * 0.8) - DimenUtils.dp2px(1);
        }
        // Advancing the angle before drawArc makes each redraw in SPEEDUP show the arc one 15
        // degree step further round.
        onRefreshAnmitionAttribute();
        mCanvas.drawArc(mOval, mSpindleDegree, mSpindleLength, false, mSpindlePaint);
    }

    private void onRefreshText() {
        if (null == mTextPaint) {
            mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mTextPaint.setAntiAlias(true);
            mTextPaint.setStyle(Paint.Style.FILL);
            mTextPaint.setStrokeWidth(2);
            mTextPaint.setTextSize(DimenUtils.dp2px(11));
            mTextPaint.setTextAlign(Align.CENTER);
            mCanvas.drawColor(Color.TRANSPARENT);
        }

        mTextPaint.setColor(getColor());
        // The label sits radius/2 + 2 px below the center, under the icon; a progress of 42 is
        // drawn as "42%".
        mCanvas.drawText("" + mDynamicProgress + "%", circleDotX, circleDotY + radius / 2 + 2, mTextPaint);
    }

    /**
     * Puts the arc back at twelve o'clock and cancels the timer and its task, so no further
     * redraws are posted.
     */
    final void onRestoreInfo() {
        mSpindleDegree = 270;
        if(null!=mSpindlePaint) {
            mSpindlePaint.setShader(null);
        }
        stopTimer();
        stopTask();
        mFirstCrinkleDrawCount = 0;
        mSecondCrinkleDrawCount = 0;
    }


    /**
     * Draws 25 white rings spreading out from the disc, each fainter than the last: ring n has
     * alpha (25 - n) * 3, from 75 down to 3. The band is (half height - 0.8 radius) / 5, and ring
     * n sits n/5 of a band outside the disc, so ring 24 is 4.8 bands out, close to the view's top
     * and bottom edges. Reaching ring 12 sets the flag that showSecondCrinkle checks.
     */
    private void showFirstCrinkle() {
        if (0 == mCrinkleBand) {
            mCrinkleBand = (float) (getHeight() / 2 - radius * 0.8) / mCrinkleAverageNumber;
        }
        mFirstCrinkleDrawCount = 0;
        float i = 0;
        while (mFirstCrinkleDrawCount < mMaxCrinkleDrawCount) {
            i = mCrinkleBand * mFirstCrinkleDrawCount / mCrinkleAverageNumber;
            if (mFirstCrinkleDrawCount == mMaxCrinkleDrawCount / 2) {
                isShowSecondCrinkle = true;
            }
            if (null == mFirstPaint) {
                mFirstPaint = new Paint();
                mFirstPaint.setAntiAlias(true);
                mFirstPaint.setColor(Color.WHITE);
                mFirstPaint.setStrokeWidth(DimenUtils.dp2px(2));
                mFirstPaint.setStyle(Style.STROKE);
            }

            mCanvas.drawColor(Color.TRANSPARENT);
            mFirstPaint.setAlpha((25 - mFirstCrinkleDrawCount) * 3);
            mCanvas.drawCircle(circleDotX, circleDotY, (float) (i + radius * 0.8), mFirstPaint);
            mFirstCrinkleDrawCount++;
        }
        mFirstPaint.setAlpha(0);
        mCanvas.drawCircle(circleDotX, circleDotY, (float) (i + radius * 0.8), mFirstPaint);

    }

    /**
     * Repeats the same ring sequence with its own paint, but only after showFirstCrinkle has set
     * the flag.
     */
    private void showSecondCrinkle() {
        if (!isShowSecondCrinkle) {
            return;
        }
        if (null == mSecondPaint) {
            mSecondPaint = new Paint();
            mSecondPaint.setAntiAlias(true);
            mSecondPaint.setColor(Color.WHITE);
            mSecondPaint.setStrokeWidth(DimenUtils.dp2px(2));
            mSecondPaint.setStyle(Style.STROKE);
        }
        mCanvas.drawColor(Color.TRANSPARENT);
        float temp = 0;
        if (0 == mCrinkleBand) {
            mCrinkleBand = (float) (getHeight() / 2 - radius * 0.8) / mCrinkleAverageNumber;
        }
        mSecondCrinkleDrawCount = 0;
        float i = 0;
        while (mSecondCrinkleDrawCount < mMaxCrinkleDrawCount) {
            i = mCrinkleBand * mSecondCrinkleDrawCount / mCrinkleAverageNumber;
            mSecondPaint.setAlpha((25 - mSecondCrinkleDrawCount) * 3);
            mCanvas.drawCircle(circleDotX, circleDotY, (float) (radius * 0.8 + (i + temp)), mSecondPaint);
            mSecondCrinkleDrawCount++;
        }
        mSecondPaint.setAlpha(0);
        mCanvas.drawCircle(circleDotX, circleDotY, (float) (i + radius * 0.8), mSecondPaint);
    }


    /**
     * Creating a timer only when none exists stops repeated calls from stacking timers. The task
     * first fires after 15 ms and then every 15 ms on the timer's own thread.
     */
    private void startCircleTask(int refreshTime) {
        if (null == mTimer) {
            mTimer = new Timer();
            mTask = new CheckTimerTask();
            mTimer.schedule(mTask, 15, 15);
        }
    }


    private void stopTask() {
        if (null != mTask) {
            mTask.cancel();
            mTask = null;
        }
    }

    /**
     * purge drops cancelled tasks from the timer's queue, and nulling the field lets
     * startCircleTask create a fresh timer next time.
     */
    private void stopTimer() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCanvas = canvas;
        initView(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mRect.left = 0;
        mRect.top = 0;
        mRect.right = right - left;
        mRect.bottom = bottom - top;
        circleDotX = mRect.centerX();
        circleDotY = mRect.centerY();
    }


    /**
     * The angle wraps once it passes 360: starting from 270, the steps go 285 … 360, and then 375
     * becomes 15.
     */
    public void onRefreshAnmitionAttribute() {
        if (mCircleState.equals(CircleState.SPEEDUP)) {
            mSpindleDegree += 15;
            if (mSpindleDegree > 360)
                mSpindleDegree -= 360;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRect.left = 0;
        mRect.top = 0;
        mRect.right = w;
        mRect.bottom = h;
        circleDotX = mRect.centerX();
        circleDotY = mRect.centerY();
    }

    public void setCurrentProgress(int progress) {
        mDynamicProgress = progress;
        // The sweep is 3.6 degrees per percent, so 75 gives a 270 degree sweep. postInvalidate
        // lets callers on any thread request the redraw.
        mSpindleLength = (float) (360 * 0.01 * progress);
        postInvalidate();
    }

    public void startCleanAnimation() {
        mCircleState = CircleState.SPEEDUP;
        startCircleTask(50);
        MemoryCleaner.getInstance(mContext).startCleanUp(new MemoryCleaner.ICleanCallback() {
            @Override
            public void afterClean(int level) {
                // The state is reset before setCurrentProgress, so the final arc is drawn from
                // twelve o'clock with the new level's color.
                mCircleState = CircleState.DEFAULT;
                onRestoreInfo();
                setCurrentProgress(level);
            }
        });
    }

    public void stopCleanAnimation() {
        mCircleState = CircleState.DEFAULT;
        stopTask();
    }

    /**
     * Runs on the Timer's thread, which is why it calls postInvalidate rather than invalidate.
     */
    public class CheckTimerTask extends TimerTask {

        @Override
        public void run() {
            postInvalidate();
        }
    }

    enum CircleState {
        DEFAULT, FINISH, PREPARE, RESUME, SPEEDCUT, SPEEDUP, WARNING;
    }
}

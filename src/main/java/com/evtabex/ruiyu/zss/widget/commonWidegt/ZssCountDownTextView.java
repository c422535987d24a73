/*
 * A text view that counts down. startCountDown converts the time with intervalUnit and records a
 * deadline on the elapsedRealtime clock. While attached, it runs a CountDownTimer that ticks once
 * per unit, shows prefix + remaining + suffix, and restores normalText at the end. Detaching
 * cancels the timer and records when it happened; attaching again resumes through run, using
 * deadline and pausedAt. The setters return this so they can be chained before starting.
 */
package com.evtabex.ruiyu.zss.widget.commonWidegt;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 倒计时文本：倒计时中显示 前缀 + 剩余时间 + 后缀，结束后恢复普通文本。
 * 不在屏幕上时不跑计时、不回调，只记下时间，回到屏幕时接着倒计时（到点了就结束）：
 * closeKeepCountDown 时离开屏幕的这段时间照样算进去，否则倒计时停在离开时
 */
public class ZssCountDownTextView extends AppCompatTextView {
    /**
     * Shown when the countdown ends; it stays empty, blanking the view, unless setNormalText was
     * called.
     */
    private String normalText = "";
    private String countDownPrefix = "";
    private String countDownSuffix = "";
    private boolean closeKeepCountDown;
    /**
     * Clickable state while counting. When the countdown finishes, the view is made clickable
     * again regardless of this value.
     */
    private boolean countDownClickable = true;
    private boolean showFormatTime;
    private TimeUnit intervalUnit = TimeUnit.SECONDS;
    private OnCountDownStartListener onCountDownStartListener;
    private OnCountDownTickListener onCountDownTickListener;
    private OnCountDownFinishListener onCountDownFinishListener;
    private CountDownTimer timer;
    /** 倒计时到点的时刻（elapsedRealtime） */
    private long deadline;
    /** 倒计时离开屏幕的时刻（elapsedRealtime）；-1 表示没有 */
    private long pausedAt = -1;

    public ZssCountDownTextView(Context context) {
        this(context, null);
    }

    public ZssCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZssCountDownTextView setNormalText(String text) {
        normalText = text;
        setText(text);
        return this;
    }

    public ZssCountDownTextView setCountDownText(String prefix, String suffix) {
        countDownPrefix = prefix;
        countDownSuffix = suffix;
        return this;
    }

    public ZssCountDownTextView setCloseKeepCountDown(boolean keep) {
        closeKeepCountDown = keep;
        return this;
    }

    public ZssCountDownTextView setCountDownClickable(boolean clickable) {
        countDownClickable = clickable;
        return this;
    }

    public ZssCountDownTextView setShowFormatTime(boolean formatTime) {
        showFormatTime = formatTime;
        return this;
    }

    public ZssCountDownTextView setIntervalUnit(TimeUnit unit) {
        intervalUnit = unit;
        return this;
    }

    public ZssCountDownTextView setOnCountDownStartListener(OnCountDownStartListener listener) {
        onCountDownStartListener = listener;
        return this;
    }

    public ZssCountDownTextView setOnCountDownTickListener(OnCountDownTickListener listener) {
        onCountDownTickListener = listener;
        return this;
    }

    public ZssCountDownTextView setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        onCountDownFinishListener = listener;
        return this;
    }

    /** 开始倒计时，time 以 intervalUnit 为单位 */
    public void startCountDown(long time) {
        if (timer != null) {
            // Cancelling first lets a new start replace a running countdown, so two timers never
            // write to the same text.
            timer.cancel();
        }
        long millis = intervalUnit.toMillis(time);
        setClickable(countDownClickable);
        if (onCountDownStartListener != null) {
            onCountDownStartListener.onStart();
        }
        run(millis);
    }

    private void run(long millis) {
        long now = SystemClock.elapsedRealtime();
        deadline = now + millis;
        pausedAt = -1;
        // When not attached, no timer is made. pausedAt marks now, so onAttachedToWindow starts
        // the countdown later; the start listener has already fired by then.
        if (!isAttachedToWindow()) {
            pausedAt = now;
            return;
        }
        timer = new CountDownTimer(millis, intervalUnit.toMillis(1)) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(countDownPrefix + formatTime(millisUntilFinished) + countDownSuffix);
                if (onCountDownTickListener != null) {
                    onCountDownTickListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Clearing timer tells onDetachedFromWindow that nothing is running, so a finished
                // countdown is never resumed.
                timer = null;
                setClickable(true);
                setText(normalText);
                if (onCountDownFinishListener != null) {
                    onCountDownFinishListener.onFinish();
                }
            }
        };
        timer.start();
    }

    public void startCount(long time) {
        startCountDown(time);
    }

    private String formatTime(long millis) {
        if (!showFormatTime) {
            long interval = intervalUnit.toMillis(1);
            // Rounds up to whole units: with SECONDS, 4300 ms shows "5".
            return String.valueOf((millis + interval - 1) / interval);
        }
        // Example: 3725000 ms gives "01:02:05", 65000 ms gives "01:05", and 9000 ms gives "9" with
        // no leading zero.
        long seconds = (millis + 999) / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return m > 0 ? String.format(Locale.CHINA, "%02d:%02d", m, s) : String.valueOf(s);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pausedAt >= 0) {
            // Example: a 60 s countdown starts at 0, is detached at 20 s and reattached at 50 s.
            // With closeKeepCountDown on, it resumes with 10 s left; otherwise with 40 s. Time
            // already spent becomes run(0), which finishes at once.
            run(Math.max(deadline - (closeKeepCountDown ? SystemClock.elapsedRealtime() : pausedAt), 0));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
            // Only a running timer records a pause, so detaching after the finish or before any
            // start leaves nothing to resume.
            pausedAt = SystemClock.elapsedRealtime();
        }
    }

    public interface OnCountDownStartListener {
        void onStart();
    }

    public interface OnCountDownTickListener {
        void onTick(long millisUntilFinished);
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }
}

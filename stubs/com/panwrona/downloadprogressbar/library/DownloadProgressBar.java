// Stand-in for DownloadProgressBar (com.panwrona.downloadprogressbar, not served by any registry here): a rounded bar showing manual progress 0..100 and the result.
package com.panwrona.downloadprogressbar.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DownloadProgressBar extends View {
    private static final int TRACK = 0xFFDDDDDD, PROGRESS = 0xFF2196F3, SUCCESS = 0xFF4CAF50, ERROR = 0xFFF44336;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnProgressUpdateListener listener;
    private int progress;
    private int fillColor = PROGRESS;

    public DownloadProgressBar(Context context) {
        this(context, null);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressUpdateListener(OnProgressUpdateListener listener) {
        this.listener = listener;
    }

    /** 开始手动进度：从 0 开始，之后由 setProgress 推进 */
    public void playManualProgressAnimation() {
        progress = 0;
        fillColor = PROGRESS;
        invalidate();
        if (listener != null) {
            listener.onAnimationStarted();
            listener.onManualProgressStarted();
        }
    }

    /** 进度为百分比 0..100 */
    public void setProgress(int value) {
        progress = Math.max(0, Math.min(100, value));
        invalidate();
        if (listener != null) listener.onProgressUpdate(progress);
    }

    /** 成功：填满，依次回调 onManualProgressEnded、onAnimationSuccess、onAnimationEnded */
    public void setSuccessResultState() {
        progress = 100;
        fillColor = SUCCESS;
        setEnabled(true);
        invalidate();
        if (listener != null) {
            listener.onManualProgressEnded();
            listener.onAnimationSuccess();
            listener.onAnimationEnded();
        }
    }

    /** 失败：只回调 onAnimationError，可再次点击重试 */
    public void setErrorResultState() {
        fillColor = ERROR;
        setEnabled(true);
        invalidate();
        if (listener != null) listener.onAnimationError();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(TRACK);
        canvas.drawRoundRect(rect, radius, radius, paint);
        rect.right = getWidth() * progress / 100f;
        paint.setColor(fillColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    public interface OnProgressUpdateListener {
        void onProgressUpdate(float progress);

        void onAnimationStarted();

        void onAnimationEnded();

        void onAnimationSuccess();

        void onAnimationError();

        void onManualProgressStarted();

        void onManualProgressEnded();
    }
}

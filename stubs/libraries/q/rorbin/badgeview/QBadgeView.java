/*
 * Replacement for QBadgeView of the q.rorbin badgeview library, which no package registry serves.
 * A view that draws a count in a filled circle over the view it is bound to; a count of 0 draws
 * nothing. Only the members that the app calls are here.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Draws its count in a filled circle over the bound target, placed by gravity and offsets.
 */
public class QBadgeView extends View implements Badge {

    private int badgeNumber;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private float offsetX;
    private float offsetY;
    /**
     * This starts true, yet no shadow layer is set until setShowShadow(true) is called, so a new
     * badge draws without the shadow the library shows by default.
     */
    private boolean showShadow = true;
    private View targetView;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(Color.parseColor("#E53935"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(toPixels(TypedValue.COMPLEX_UNIT_SP, 11));
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        invalidate();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? toPixels(TypedValue.COMPLEX_UNIT_DIP, offsetX) : offsetX;
        this.offsetY = isDpValue ? toPixels(TypedValue.COMPLEX_UNIT_DIP, offsetY) : offsetY;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.badgeGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue ? toPixels(TypedValue.COMPLEX_UNIT_SP, size) : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        if (showShadow) {
            backgroundPaint.setShadowLayer(toPixels(TypedValue.COMPLEX_UNIT_DIP, 1), 0, 0, Color.GRAY);
        } else {
            backgroundPaint.clearShadowLayer();
        }
        invalidate();
        return this;
    }

    /**
     * A target that is a ViewGroup gets this view as its last child; any other target is wrapped
     * in a FrameLayout that takes its place in the parent.
     */
    @Override
    public Badge bindTarget(View targetView) {
        // A null target is ignored here, unlike the library, which throws IllegalStateException.
        if (targetView == null || targetView == this.targetView) {
            return this;
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        this.targetView = targetView;
        ViewGroup.LayoutParams fill = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (targetView instanceof ViewGroup) {
            ((ViewGroup) targetView).addView(this, fill);
        } else if (targetView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) targetView.getParent();
            int index = parent.indexOfChild(targetView);
            ViewGroup.LayoutParams targetParams = targetView.getLayoutParams();
            parent.removeView(targetView);
            FrameLayout wrapper = new FrameLayout(getContext());
            wrapper.addView(targetView, fill);
            wrapper.addView(this, fill);
            parent.addView(wrapper, index, targetParams);
        }
        return this;
    }

    /** The text the badge shows, or null while it shows nothing. */
    public String getBadgeText() {
        // Counts above zero show in full and negative ones show nothing, unlike the library, which
        // by default shows 99+ above 99 and a dot for a negative count.
        return badgeNumber > 0 ? String.valueOf(badgeNumber) : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getBadgeText();
        if (text == null) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        float radius = Math.max(textHeight, textPaint.measureText(text)) / 2f + toPixels(TypedValue.COMPLEX_UNIT_DIP, 2);
        float centerX;
        float centerY;
        int horizontal = Gravity.getAbsoluteGravity(badgeGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT) {
            centerX = offsetX + radius;
        } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
            centerX = getWidth() / 2f + offsetX;
        } else {
            centerX = getWidth() - offsetX - radius;
        }
        int vertical = badgeGravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.BOTTOM) {
            centerY = getHeight() - offsetY - radius;
        } else if (vertical == Gravity.CENTER_VERTICAL) {
            centerY = getHeight() / 2f + offsetY;
        } else {
            centerY = offsetY + radius;
        }
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint);
        canvas.drawText(text, centerX, centerY - (metrics.ascent + metrics.descent) / 2f, textPaint);
    }

    private float toPixels(int unit, float value) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }
}

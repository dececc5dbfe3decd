// Replacement for the dev.affan GradientTextView library (not served by any registry): a TextView
// drawing its text with a left-to-right gradient of the theme's primary and accent colours;
// only the members this app calls.
package dev.affan;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class GradientTextView extends AppCompatTextView {

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int fallback = getCurrentTextColor();
        TypedArray a = getContext().obtainStyledAttributes(
                new int[]{android.R.attr.colorPrimary, android.R.attr.colorAccent});
        int start = a.getColor(0, fallback);
        int end = a.getColor(1, fallback);
        a.recycle();
        getPaint().setShader(new LinearGradient(0, 0, Math.max(getWidth(), 1), 0,
                start, end, Shader.TileMode.CLAMP));
    }
}

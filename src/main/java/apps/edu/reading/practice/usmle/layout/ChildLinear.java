/*
 * A LinearLayout that resizes what it holds by Game's scale factor, so a layout written for the
 * 800x1280 design fits the current screen. The constructor rescales the padding that super already
 * read from XML. addView rescales each child's text size, fixed width and height, and margins,
 * then passes the child on to LinearLayout. Game.init must run before inflation, because
 * Game.scale stays 0 until then and every positive size would become 0.
 */
package apps.edu.reading.practice.usmle.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChildLinear extends LinearLayout {

    public ChildLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        //adjust padding:
        int pLeft = getPaddingLeft();
        int pRight = getPaddingRight();
        int pBot = getPaddingBottom();
        int pTop = getPaddingTop();
        // Only positive values go through convert, which rounds up: 15px at scale 1.35 gives
        // ceil(20.25) = 21.
        if (pLeft > 0) pLeft = Game.convert(pLeft);
        if (pRight > 0) pRight = Game.convert(pRight);
        if (pBot > 0) pBot = Game.convert(pBot);
        if (pTop > 0) pTop = Game.convert(pTop);
        this.setPadding(pLeft, pTop, pRight, pBot);
    }

    @Override
    public void addView(View child, android.view.ViewGroup.LayoutParams params) {
        Drawable d = child.getBackground();
        if (child instanceof TextView){
            TextView tv = (TextView)child;
            // getTextSize returns pixels, so the scaled value is set back in pixel units. The
            // float overload keeps the fraction.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Game.convert(tv.getTextSize()));
        }
        // A child whose background has a positive intrinsic height gets that image's scaled size
        // in place of WRAP_CONTENT, so it is drawn at the image's design size.
        if (d != null && d.getIntrinsicHeight() > 0) {
            // The cast edits the caller's params object in place, so the rescaled values are the
            // ones LinearLayout receives. params must be LinearLayout.LayoutParams.
            LayoutParams param = (LayoutParams) params;
            // MATCH_PARENT and WRAP_CONTENT are negative, so the > 0 test rescales only explicit
            // pixel sizes.
            if (param.width > 0)
                param.width = Game.convert(param.width);
            else if (param.width == LayoutParams.WRAP_CONTENT)
                param.width = Game.convert(d.getIntrinsicWidth());
            if (param.height > 0)
                param.height = Game.convert(param.height);
            else if (param.height == LayoutParams.WRAP_CONTENT)
                param.height = Game.convert(d.getIntrinsicHeight());
            if (param.leftMargin > 0)
                param.leftMargin = Game.convert(param.leftMargin);
            if (param.rightMargin > 0)
                param.rightMargin = Game.convert(param.rightMargin);
            if (param.topMargin > 0)
                param.topMargin = Game.convert(param.topMargin);
            if (param.bottomMargin > 0)
                param.bottomMargin = Game.convert(param.bottomMargin);
            super.addView(child, param);
        } else {
            // With no sized background, WRAP_CONTENT and MATCH_PARENT are left for LinearLayout to
            // resolve. Fixed sizes and margins are still scaled.
            LayoutParams param = (LayoutParams) params;
            if (param.width > 0)
                param.width = Game.convert(param.width);
            if (param.height > 0)
                param.height = Game.convert(param.height);
            if (param.leftMargin > 0)
                param.leftMargin = Game.convert(param.leftMargin);
            if (param.rightMargin > 0)
                param.rightMargin = Game.convert(param.rightMargin);
            if (param.topMargin > 0)
                param.topMargin = Game.convert(param.topMargin);
            if (param.bottomMargin > 0)
                param.bottomMargin = Game.convert(param.bottomMargin);
            super.addView(child, params);
        }
    }
}

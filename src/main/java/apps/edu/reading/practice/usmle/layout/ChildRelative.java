/*
 * A RelativeLayout that applies Game's scale factor to its own padding and to every child it
 * receives, so positions and sizes designed for 800x1280 match the fitted screen area. The
 * constructor scales the padding inflated from XML. addView scales a TextView's pixel text size,
 * then the child's explicit width, height and margins, before RelativeLayout lays it out.
 * Game.init must have run first, or scale is still 0.
 */
package apps.edu.reading.practice.usmle.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ChildRelative extends RelativeLayout {

    public ChildRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        //adjust padding:
        int pLeft = getPaddingLeft();
        int pRight = getPaddingRight();
        int pBot = getPaddingBottom();
        int pTop = getPaddingTop();
        // Zero padding is kept as 0; a positive value is multiplied by scale and rounded up, e.g.
        // 8px at scale 0.5 becomes 4.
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
            // Text size is read and written in pixels, so it scales by the same factor as the
            // layout dimensions.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Game.convert(tv.getTextSize()));
        }
        // A background with a real intrinsic height gives WRAP_CONTENT sides a concrete size. For
        // example, a 200x100 image at scale 1.35 becomes 270x135.
        if (d != null && d.getIntrinsicHeight() > 0) {
            // Here LayoutParams means RelativeLayout.LayoutParams. The object is changed in place
            // before super.addView sees it.
            LayoutParams param = (LayoutParams) params;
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
            // Without such a background, only positive sizes and margins change, and the negative
            // WRAP_CONTENT and MATCH_PARENT flags stay as they are.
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

/*
 * Holds the scale factor that the layout classes use to fit an 800x1280 design onto the real
 * screen. init compares the screen's aspect ratio with the design's, fits the design inside the
 * screen, and stores the fitted width, height and scale. The two convert overloads then multiply
 * design sizes by that scale. init must be called before any convert call, since scale defaults to
 * 0.
 */
package apps.edu.reading.practice.usmle.layout;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * basic game info, supporting for adjusting according to screen device
 */
public class Game {
    
    /*
     * Define to screen device
     */
    public static float width, height; //target screen device resolution
    public static int assumedWidth, assumedHeight;
    public static float scale;
    
    //support for measuring status bar on device having navigation keys.
    public static int getStatusBarHeight(Context context) { 
          int result = 0;
          // Looks up the system navigation_bar_height dimension and returns its pixel size, or 0
          // when the identifier lookup returns 0.
          int resourceId = context.getResources()
          .getIdentifier("navigation_bar_height", "dimen", "android");
          if (resourceId > 0) {
               result = context.getResources().getDimensionPixelSize(resourceId);
        }
           return result;
    }
    /**
     * init screen size
     * @param c
     */
    public static void init(Activity c){
        assumedWidth = 800;
        assumedHeight = 1280;
        scale = 1.0f;
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        int screenW = dm.widthPixels;
        int screenH = dm.heightPixels;
        Log.d("tag", "screenW: " + screenW + ",screenHeight: " + screenH);
        float bgRate = (assumedWidth * 1.0f / assumedHeight);
        float screenRate = screenW * 1.0f / screenH;
        // A screen relatively wider than the design fits its height and leaves side gutters.
        // Otherwise the width is fitted and gutters fall above and below.
        if (screenRate > bgRate){
            height = screenH;
            width = (int) (height * bgRate);
            scale = height * 1.0f / assumedHeight;
            Log.d("tag", "scale: " + scale + ",gutter width: " + ((screenW - width) / 2.0f));
        }else {
            // Example: a 1080x1920 screen has rate 0.5625, below 0.625, so width is 1080, height
            // is (int)(1080/0.625) = 1728 and scale is 1.35, leaving 96px gutters.
            width = screenW;
            height = (int) (width  / bgRate);
            scale = width * 1.0f / assumedWidth;
            Log.d("tag", "scale: " + scale + ",gutter height: " + ((screenH - height) / 2.0f));
        }        
        
    }
    
    //utility functions:
    
    public static float convert(float x){
        // Not rounded; used for text sizes.
        return scale * x;
    }
    
    public static int convert(int x){
        // Rounds up, so any positive size stays at least 1px while scale is above 0: 301 at scale
        // 0.5 gives 151.
        return (int) Math.ceil(x * scale);
    }  
}

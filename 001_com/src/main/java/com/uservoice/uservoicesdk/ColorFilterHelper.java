/*
 * Builds ColorMatrixColorFilter objects that scale each RGBA channel by the matching channel of an
 * ARGB color, and caches them per color behind a lazily created shared instance, so a color's
 * filter is built once and then reused.
 */
package com.uservoice.uservoicesdk;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.util.SparseArray;

public class ColorFilterHelper {
	private static ColorFilterHelper helper;
	private static SparseArray<ColorFilter> filters;
    private ColorFilterHelper() {
        filters = new SparseArray<ColorFilter>();
	}
    
	private ColorFilter generateColorFilter(int color) {
    	float r = (float) Color.red(color) / 255.0f;
    	float g = (float) Color.green(color) / 255.0f;
    	float b = (float) Color.blue(color) / 255.0f;
    	float a = (float) Color.alpha(color) / 255.0f;
    	// For example, 0x80FF0000 gives r=1, g=0, b=0, a≈0.502, so a white pixel is drawn as
    	// half-transparent red.
    	float[] mat = {r, 0, 0, 0, 0,
    					0, g, 0, 0, 0,
    					0, 0, b, 0, 0,
    					0, 0, 0, a, 0
    			};
    	return new ColorMatrixColorFilter(mat);
    }
    
    public static ColorFilterHelper getInstance() {
    	if(helper == null) {
    		helper = new ColorFilterHelper();
    	}
    	return helper;
    }
    
    public ColorFilter getColorFilter(int color) {
    	if(filters.get(color) == null) {
    		filters.put(color, generateColorFilter(color));
    	}
    	return filters.get(color);
    }
}

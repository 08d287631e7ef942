/*
 * Integer helpers: a Euclidean greatest-common-divisor routine, which scaleToStandard uses to
 * shrink a width and height to their lowest-terms ratio and then pick a whole multiple of that
 * ratio near a target short-side size.
 */
package com.cytalin.libcommon.utility;

import android.graphics.Point;

public class MathUtil {

	/** 
	 * 返回最大公约数，任一参数为0时返回0
	 */  
	public static int getMaxCommonDivisor(int m, int n){  
	    if(m == 0 || n == 0){  
	        return 0;  
	    }else{  
	        if(m == n){  
	            return m;  
	        }  
	        int min = Math.min(m, n);//两个数中较小的那个  
	        int max = Math.max(m, n);//两个数中较大的那个  
	        int r = 1;  
	        // Euclid's loop: for 12 and 18, r becomes 6 then 0, and the last non-zero remainder is
	        // returned through max, so the result is 6.
	        while(r != 0){  
	            r = max % min;  
	            max = min;  
	            min = r;  
	        }  
	        return max;  
	    }  
	}  
	
	public static Point scaleToStandard(int std_width, int width, int height) {
		
		// For 640x480 with std_width 240, the divisor is 160 and width_step is 3, the short side
		// of the reduced 4:3 ratio.
		int big_param = getMaxCommonDivisor(width, height);
		int width_step  = Math.min(width, height) / big_param;
		int cur_width = 0, cur_height = 0;
		int diff_width = Integer.MAX_VALUE;
		// Keeps the multiplier whose short side lands closest to std_width and stops at the first
		// one that reaches it; in the 640x480 example i = 80 gives exactly 240.
		for (int i = 1; i < width; ++i) {
			int th_width = i * width_step;
			if (Math.abs(th_width-std_width) < diff_width) {
				diff_width = Math.abs(th_width-std_width);
				cur_width = i;
			}
			if (th_width >= std_width) {
				break;
			}
		}
		
		// The short side always goes to x and the long side to y, whatever the input orientation,
		// so 640x480 yields (240, 320).
		int scale_width = Math.min(width, height) / big_param * cur_width;
		int scale_height = Math.max(width, height) / big_param * cur_width;
		
		return new Point(scale_width, scale_height);
		
	}
	
}

// Stand-in for the Umeng share tool library: the typeface its share board would use
// (written for this project from its callers; not the vendor's code).
package com.umeng.social.tool;

import android.graphics.Typeface;

public class ComposeTool {
    /** 本替身没有自带字体，为 null 时文字用默认字体 */
    public static Typeface typeface = null;
}

// Stand-in for the MagicIndicator library (written for this project from its callers; not the library's code).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Where a badge is placed against the inner title: its text's right edge (x) or top edge (y).
 */
public enum BadgeAnchor {
    CONTENT_RIGHT,
    CONTENT_TOP
}

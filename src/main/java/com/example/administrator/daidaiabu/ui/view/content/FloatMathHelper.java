package com.example.administrator.daidaiabu.ui.view.content;

/**
 * 整数按浮点倍数缩放并四舍五入的辅助类
 */
public class FloatMathHelper {

    /**
     * 把x乘以乘数并四舍五入
     *
     * @param x          The integer you wish to multiply.
     * @param multiplier A float you wish to multiply x by.
     * @return The integer x multiplied by multiplier.
     */
    public static int scale(int x, float multiplier) {
        // Adding 0.5 before truncating rounds positive results to nearest: scale(5, 0.5f) gives 3.
        // Negative results truncate toward zero: scale(-3, 0.3f) gives 0.
        return (int) (x * multiplier + 0.5);
    }

    /**
     * 把x除以除数并四舍五入
     *
     * @param x       Dividend
     * @param divisor Divisor
     * @return The quotient derived from dividing x by divisor
     */
    public static int unscale(int x, float divisor) {
        // Rounds the same way, so unscale(7, 2f) gives 4.
        return (int) (x / divisor + 0.5);
    }
}

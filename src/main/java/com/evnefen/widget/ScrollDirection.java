package com.evnefen.widget;

/**
 * 列表滚动方向：UP 表示第一个可见位置变大（向后面的条目滚动），DOWN 相反，SAME 不变。
 */
public enum ScrollDirection {
    /**
     * Only three values; no constant stands for an unknown direction.
     */
    UP, DOWN, SAME
}

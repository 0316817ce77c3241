// Stand-in for Taffy (AlignContent): main-axis distribution of children (justifyContent).
package dev.vfyjxf.taffy.style;

public enum AlignContent {
    FLEX_START, CENTER, SPACE_BETWEEN
}

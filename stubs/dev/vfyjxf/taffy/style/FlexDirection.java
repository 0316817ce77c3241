// Stand-in for Taffy (FlexDirection): main axis of a flex container (ROW is the default).
package dev.vfyjxf.taffy.style;

public enum FlexDirection {
    ROW, COLUMN
}

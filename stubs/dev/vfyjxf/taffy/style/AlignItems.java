// Stand-in for Taffy (AlignItems): cross-axis alignment of children (unset means stretch).
package dev.vfyjxf.taffy.style;

public enum AlignItems {
    CENTER
}

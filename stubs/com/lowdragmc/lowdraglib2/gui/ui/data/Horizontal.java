// Stand-in for LDLib2 (Horizontal): horizontal text alignment value.
package com.lowdragmc.lowdraglib2.gui.ui.data;

public enum Horizontal {
    CENTER
}

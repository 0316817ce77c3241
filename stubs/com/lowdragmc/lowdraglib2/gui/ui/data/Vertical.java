// Stand-in for LDLib2 (Vertical): vertical text alignment value.
package com.lowdragmc.lowdraglib2.gui.ui.data;

public enum Vertical {
    CENTER
}

// Stand-in for LDLib2 (UI): wraps the root element of a UI.
package com.lowdragmc.lowdraglib2.gui.ui;

public record UI(UIElement root) {
    public static UI of(UIElement root) {
        return new UI(root);
    }
}

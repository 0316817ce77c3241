// Stand-in for LDLib2 (UIEvent): the event handed to click handlers.
package com.lowdragmc.lowdraglib2.gui.ui.event;

import com.lowdragmc.lowdraglib2.gui.ui.UIElement;

public record UIEvent(UIElement target) {
}

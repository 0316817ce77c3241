/*
 * Drives the IV service flow as a set of screens that all read and write one shared static
 * IVScreenState. Each open method builds a fresh UI from a view class, hands it the state and the
 * methods for its neighbouring steps, then shows it through IVScreenNavigator with a title. The
 * first step of each path clears the selections that belong to that path, while later steps leave
 * them alone, so choices made earlier in a flow survive until that flow is restarted. open resets
 * everything and starts at party selection.
 */
package org.belnodex.forge.client.ui.screen;

import com.lowdragmc.lowdraglib2.gui.ui.ModularUI;

import org.belnodex.forge.client.ui.component.ivs.IVScreenNavigator;
import org.belnodex.forge.client.ui.component.ivs.IVScreenState;
import org.belnodex.forge.client.ui.screen.ivs.IVBoostView;
import org.belnodex.forge.client.ui.screen.ivs.IVFusionView;
import org.belnodex.forge.client.ui.screen.ivs.IVPartyView;
import org.belnodex.forge.client.ui.screen.ivs.IVRerollView;
import org.belnodex.forge.client.ui.screen.ivs.IVServiceView;
import org.belnodex.forge.client.ui.screen.ivs.IVSwapView;

/**
 * Facade that manages the IV service screen flow using {@link IVScreenState}.
 * Delegates all UI construction to the various {@code IV*View} classes.
 */
public final class IVScreen {

    /**
     * Created once with the class and shared by every screen in the flow, so it keeps its values
     * after the screens close until a reset clears them.
     */
    private static final IVScreenState STATE = new IVScreenState();

    private IVScreen() {}

    /**
     * Resets state and opens the IV party selection screen.
     */
    public static void open() {
        // The reset comes first so that a new visit does not start with selections left over from
        // an earlier one.
        STATE.reset();
        openPartySelection();
    }

    /**
     * Opens the party-selection screen.
     */
    public static void openPartySelection() {
        // Going back from here opens the main menu without touching the state; the next call to
        // open is what clears it.
        ModularUI ui = IVPartyView.create(
                STATE,
                CobbleScreen::open,
                IVScreen::openServiceSelection);
        IVScreenNavigator.open(ui, "IV Services");
    }

    /**
     * Opens the service-type-selection screen.
     */
    public static void openServiceSelection() {
        // Clears the service-level picks each time this screen shows, including when a
        // confirmation step returns here, so every path below starts over.
        STATE.resetServiceSelections();
        ModularUI ui = IVServiceView.create(
                STATE,
                IVScreen::openPartySelection,
                IVScreen::openSwapFirstSelection,
                IVScreen::openBoostStatSelection,
                IVScreen::openRerollConfirmation,
                IVScreen::openFusionDonorSelection);
        IVScreenNavigator.open(ui, "IV Services");
    }

    // ── Swap flow ────────────────────────────────────────────────────────────

    /**
     * Opens the first IV-swap stat-selection screen.
     */
    public static void openSwapFirstSelection() {
        // Returning from the second stat step lands here and clears the swap selection again, so
        // the first stat has to be picked anew.
        STATE.resetSwapSelection();
        ModularUI ui = IVSwapView.createFirstStatUi(
                STATE,
                IVScreen::openServiceSelection,
                IVScreen::openSwapSecondSelection);
        IVScreenNavigator.open(ui, "IV Swap");
    }

    /**
     * Opens the second IV-swap stat-selection screen.
     */
    public static void openSwapSecondSelection() {
        // No reset here, so the first stat chosen in the previous step is kept.
        ModularUI ui = IVSwapView.createSecondStatUi(
                STATE,
                IVScreen::openSwapFirstSelection,
                IVScreen::openSwapConfirmation);
        IVScreenNavigator.open(ui, "IV Swap");
    }

    /**
     * Opens the IV-swap confirmation screen.
     */
    public static void openSwapConfirmation() {
        ModularUI ui = IVSwapView.createConfirmationUi(
                STATE,
                IVScreen::openSwapSecondSelection,
                IVScreen::openServiceSelection);
        IVScreenNavigator.open(ui, "Confirm IV Swap");
    }

    // ── Boost flow ───────────────────────────────────────────────────────────

    /**
     * Opens the boost stat-selection screen.
     */
    public static void openBoostStatSelection() {
        // As with swap, stepping back from target selection runs this reset again and clears the
        // chosen stat.
        STATE.resetBoostSelection();
        ModularUI ui = IVBoostView.createStatSelectionUi(
                STATE,
                IVScreen::openServiceSelection,
                IVScreen::openBoostTargetSelection);
        IVScreenNavigator.open(ui, "IV Boost");
    }

    /**
     * Opens the boost target-selection screen.
     */
    public static void openBoostTargetSelection() {
        ModularUI ui = IVBoostView.createTargetSelectionUi(
                STATE,
                IVScreen::openBoostStatSelection,
                IVScreen::openBoostConfirmation);
        IVScreenNavigator.open(ui, "IV Boost");
    }

    /**
     * Opens the boost confirmation screen.
     */
    public static void openBoostConfirmation() {
        ModularUI ui = IVBoostView.createConfirmationUi(
                STATE,
                IVScreen::openBoostTargetSelection,
                IVScreen::openServiceSelection);
        IVScreenNavigator.open(ui, "Confirm IV Boost");
    }

    // ── Reroll flow ──────────────────────────────────────────────────────────

    /**
     * Opens the IV-reroll confirmation screen.
     */
    public static void openRerollConfirmation() {
        // Both actions lead to service selection, which also clears the service picks.
        ModularUI ui = IVRerollView.create(
                STATE,
                IVScreen::openServiceSelection,
                IVScreen::openServiceSelection);
        IVScreenNavigator.open(ui, "Confirm IV Reroll");
    }

    // ── Fusion flow ──────────────────────────────────────────────────────────

    /**
     * Opens the fusion donor-selection screen.
     */
    public static void openFusionDonorSelection() {
        // Backing out of fusion confirmation returns here, so the chosen donor is cleared as well.
        STATE.resetFusionSelection();
        ModularUI ui = IVFusionView.createDonorSelectionUi(
                STATE,
                IVScreen::openServiceSelection,
                IVScreen::openFusionConfirmation);
        IVScreenNavigator.open(ui, "Fusion");
    }

    /**
     * Opens the fusion confirmation screen.
     */
    public static void openFusionConfirmation() {
        ModularUI ui = IVFusionView.createConfirmationUi(
                STATE,
                IVScreen::openFusionDonorSelection,
                IVScreen::openServiceSelection);
        IVScreenNavigator.open(ui, "Confirm Fusion");
    }

    // ── Accessors ────────────────────────────────────────────────────────────

    /**
     * Returns the current screen state.
     */
    public static IVScreenState state() {
        // Hands out the same shared instance the screens use, so any change made through it
        // affects the flow that is open.
        return STATE;
    }
}

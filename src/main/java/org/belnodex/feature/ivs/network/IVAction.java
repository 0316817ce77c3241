package org.belnodex.feature.ivs.network;

/**
 * The IV services a client can request. The action travels as its enum name.
 */
public enum IVAction {
    SWAP,
    BOOST,
    REROLL,
    FUSION;

    /**
     * Null or unknown names give null, which the dispatcher answers as an invalid action.
     */
    public static IVAction fromName(String name) {
        if (name == null) {
            return null;
        }

        for (IVAction action : values()) {
            if (action.name().equals(name)) {
                return action;
            }
        }

        return null;
    }
}

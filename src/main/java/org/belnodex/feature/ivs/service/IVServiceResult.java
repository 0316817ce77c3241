/*
 * Holds the result of an IV service call: whether it succeeded and the message describing it,
 * built through the success and failure factories.
 */
package org.belnodex.feature.ivs.service;

public record IVServiceResult(boolean success, String message) {

    public static IVServiceResult success(String message) {
        return new IVServiceResult(true, message);
    }

    public static IVServiceResult failure(String message) {
        return new IVServiceResult(false, message);
    }
}

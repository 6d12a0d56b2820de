/*
 * Result of an HTTP call: the body text on success, or no detail on failure.
 */
package com.galbevia.game.lib.callback;

public interface ResultCallback {

    void onSuccess(String response);

    void onFailure();
}

/*
 * Callbacks reporting whether a project application succeeded, or failed with a message and code.
 */
package com.selvatro.kaixing.view;

public interface ApplyProjectView {
    void applyProjectSuccess();

    void applyProjectFailed(String message, int code);
}

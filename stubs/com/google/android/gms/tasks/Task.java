/*
 * Stand-in for Google Play services' Task: the stand-ins here finish their work before they hand
 * the task back, so a listener runs as soon as it is added.
 */
package com.google.android.gms.tasks;

public class Task<T> {
    private final boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * Runs the listener at once, unlike Play services' main-thread callback.
     */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}

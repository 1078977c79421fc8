/* Stand-in for Google Play services' task listener: called once the task has its result. */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}

// Stand-in for Play Core (1.x) Task: completes successfully on the main looper, then calls its listeners there.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class Task<ResultT> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<ResultT>> listeners = new ArrayList<>();
    private final ResultT result;
    private boolean complete;

    protected Task(ResultT result) {
        this.result = result;
        handler.post(() -> {
            complete = true;
            for (OnCompleteListener<ResultT> listener : listeners) listener.onComplete(this);
            listeners.clear();
        });
    }

    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        if (complete) handler.post(() -> listener.onComplete(this));
        else listeners.add(listener);
        return this;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isSuccessful() {
        // Every stub task succeeds, so success equals completion; a real task can fail and return
        // its exception below.
        return complete;
    }

    public ResultT getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        return result;
    }

    public Exception getException() {
        return null;
    }
}

// Stand-in for com.pushwoosh.function.Callback of the Pushwoosh SDK (not served by any registry here).
package com.pushwoosh.function;

public interface Callback<T, E extends Exception> {
    void process(Result<T, E> result);
}

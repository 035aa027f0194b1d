/*
 * One-method interface that accepts a result of any type and returns nothing.
 */
package app.util;

public interface ResultConsumer {
    void accept(Object result);
}

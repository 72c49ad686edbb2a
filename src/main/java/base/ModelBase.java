/*
 * Generic reply shape: a numeric code, a message text and a typed data payload.
 */
package base;

public class ModelBase<T> {
    public long code;
    public String message;
    public T data;
}

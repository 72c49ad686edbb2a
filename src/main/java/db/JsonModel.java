/*
 * Generic reply shape: an error text and a typed data payload.
 */
package db;

public class JsonModel<T> {
    public String error;
    public T data;
}

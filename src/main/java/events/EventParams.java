package events;

/**
 * Plain holder of an SDK token and a product SKU.
 */
public class EventParams {
    public String sdkToken;
    public String sku;
}

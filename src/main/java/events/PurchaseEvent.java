/*
 * The payload lists the constructor arguments in their order: price as a number and the others as
 * strings, with any null becoming JSON null in its place. The longer constructor appends a
 * transaction id and a payment method, giving twelve entries instead of ten.
 */
package events;

public class PurchaseEvent extends BaseEvent {
    public PurchaseEvent(String orderId, String product, String receipt, String purchaseToken, String currency,
                         double price, String description, String sku, String subscriptionId, String purchaseId) {
        super(orderId, product, receipt, purchaseToken, currency, price, description, sku, subscriptionId, purchaseId);
    }

    public PurchaseEvent(String orderId, String product, String receipt, String purchaseToken, String currency,
                         double price, String description, String sku, String subscriptionId, String purchaseId,
                         String transactionId, String paymentMethod) {
        super(orderId, product, receipt, purchaseToken, currency, price, description, sku, subscriptionId, purchaseId,
                transactionId, paymentMethod);
    }
}

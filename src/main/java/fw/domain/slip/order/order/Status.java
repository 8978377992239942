package fw.domain.slip.order.order;

/**
 * Status of an order.
 */
public class Status {

  /** The order status */
  private final OrderStatus orderStatus = new OrderStatus();

  /**
   * Returns the order status.
   *
   * @return the order status
   */
  public OrderStatus getOrderStatus() {
    return this.orderStatus;
  }
}

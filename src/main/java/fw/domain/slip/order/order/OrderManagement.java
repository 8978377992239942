package fw.domain.slip.order.order;

/**
 * Order management data.
 */
public class OrderManagement {

  /** The order number */
  private final OrderNo orderNo = new OrderNo();

  /**
   * Returns the order number.
   *
   * @return the order number
   */
  public OrderNo getOrderNo() {
    return this.orderNo;
  }
}

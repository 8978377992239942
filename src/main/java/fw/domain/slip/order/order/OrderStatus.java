package fw.domain.slip.order.order;

/**
 * Status code of an order: 01 new, 02 in approval, 03 approved, 04 sent back.
 */
public class OrderStatus {

  /** The status code */
  private String orderStatus;

  /**
   * Returns the status code.
   *
   * @return the status code
   */
  public String getOrderStatus() {
    return this.orderStatus;
  }

  /**
   * Sets the status code.
   *
   * @param orderStatus the status code
   */
  public void setOrderStatus(String orderStatus) {
    this.orderStatus = orderStatus;
  }
}

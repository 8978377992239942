package fw.domain.slip.order.order;

/**
 * Order number.
 */
public class OrderNo {

  /** The order number */
  private String orderNo;

  /**
   * Returns the order number.
   *
   * @return the order number
   */
  public String getOrderNo() {
    return this.orderNo;
  }

  /**
   * Sets the order number.
   *
   * @param orderNo the order number
   */
  public void setOrderNo(String orderNo) {
    this.orderNo = orderNo;
  }
}

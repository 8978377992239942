package fw.domain.slip.order.order;

/**
 * Key of an order: order sequence number and last-updated timestamp.
 */
public class OrderIdentify {

  /** The order sequence number */
  private String orderSeq;

  /** The last-updated timestamp */
  private String lastUpdDate;

  /**
   * Returns the order sequence number.
   *
   * @return the order sequence number
   */
  public String getOrderSeq() {
    return this.orderSeq;
  }

  /**
   * Sets the order sequence number.
   *
   * @param orderSeq the order sequence number
   */
  public void setOrderSeq(String orderSeq) {
    this.orderSeq = orderSeq;
  }

  /**
   * Returns the last-updated timestamp.
   *
   * @return the last-updated timestamp
   */
  public String getLastUpdDate() {
    return this.lastUpdDate;
  }

  /**
   * Sets the last-updated timestamp.
   *
   * @param lastUpdDate the last-updated timestamp
   */
  public void setLastUpdDate(String lastUpdDate) {
    this.lastUpdDate = lastUpdDate;
  }
}

package fw.domain.slip.receive.acceptance;

/**
 * Delivery key number of an acceptance slip.
 */
public class DelivKeyNo {

  /** The delivery key number */
  private String delivKeyNo;

  /**
   * Returns the delivery key number.
   *
   * @return the delivery key number
   */
  public String getDelivKeyNo() {
    return this.delivKeyNo;
  }

  /**
   * Sets the delivery key number.
   *
   * @param delivKeyNo the delivery key number
   */
  public void setDelivKeyNo(String delivKeyNo) {
    this.delivKeyNo = delivKeyNo;
  }
}

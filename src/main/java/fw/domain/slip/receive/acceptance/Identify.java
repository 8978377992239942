package fw.domain.slip.receive.acceptance;

/**
 * Key of an acceptance slip: sequence number, delivery key number and last-updated timestamp.
 */
public class Identify {

  /** The sequence number part of the key */
  private final AcceptSeqNo acceptSeqNo = new AcceptSeqNo();

  /** The delivery key number */
  private String delivKeyNo;

  /** The last-updated timestamp */
  private String lastUpdDate;

  /**
   * Returns the sequence number part of the key.
   *
   * @return the sequence number part of the key
   */
  public AcceptSeqNo getAcceptSeqNo() {
    return this.acceptSeqNo;
  }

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

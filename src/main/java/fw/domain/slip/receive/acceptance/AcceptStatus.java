package fw.domain.slip.receive.acceptance;

/**
 * Status of an acceptance slip: 01 new, 02 in approval, 03 approved, 04 sent back.
 */
public class AcceptStatus {

  /** The status code */
  private String acceptStatus;

  /**
   * Returns the status code.
   *
   * @return the status code
   */
  public String getAcceptStatus() {
    return this.acceptStatus;
  }

  /**
   * Sets the status code.
   *
   * @param acceptStatus the status code
   */
  public void setAcceptStatus(String acceptStatus) {
    this.acceptStatus = acceptStatus;
  }
}

package fw.domain.slip.receive.acceptance;

/**
 * Sequence number of an acceptance slip.
 */
public class AcceptSeqNo {

  /** The sequence number */
  private String sequenceNo;

  /**
   * Returns the sequence number.
   *
   * @return the sequence number
   */
  public String getSequenceNo() {
    return this.sequenceNo;
  }

  /**
   * Sets the sequence number.
   *
   * @param sequenceNo the sequence number
   */
  public void setSequenceNo(String sequenceNo) {
    this.sequenceNo = sequenceNo;
  }
}

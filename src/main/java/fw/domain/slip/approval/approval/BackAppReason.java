package fw.domain.slip.approval.approval;

/**
 * Send-back reason.
 */
public class BackAppReason {

  /** The send-back reason */
  private final BackReason backReason = new BackReason();

  /**
   * Returns the send-back reason.
   *
   * @return the send-back reason
   */
  public BackReason getBackReason() {
    return this.backReason;
  }
}

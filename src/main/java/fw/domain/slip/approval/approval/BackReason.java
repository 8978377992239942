package fw.domain.slip.approval.approval;

/**
 * Send-back reason: the comment.
 */
public class BackReason {

  /** The send-back comment */
  private String comment;

  /**
   * Returns the send-back comment.
   *
   * @return the send-back comment
   */
  public String getComment() {
    return this.comment;
  }

  /**
   * Sets the send-back comment.
   *
   * @param comment the send-back comment
   */
  public void setComment(String comment) {
    this.comment = comment;
  }
}

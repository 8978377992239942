package fw.domain.slip.approval.approval;

import fw.domain.mst.userauthority.user.User;

/**
 * Send-back data of a slip: reason and the user it goes back to.
 */
public class BackApp {

  /** The send-back reason */
  private final BackAppReason backAppReason = new BackAppReason();

  /** The user the slip is sent back to */
  private User backAppFirstUser;

  /**
   * Returns the send-back reason.
   *
   * @return the send-back reason
   */
  public BackAppReason getBackAppReason() {
    return this.backAppReason;
  }

  /**
   * Returns the user the slip is sent back to.
   *
   * @return the user the slip is sent back to
   */
  public User getBackAppFirstUser() {
    return this.backAppFirstUser;
  }

  /**
   * Sets the user the slip is sent back to.
   *
   * @param backAppFirstUser the user the slip is sent back to
   */
  public void setBackAppFirstUser(User backAppFirstUser) {
    this.backAppFirstUser = backAppFirstUser;
  }
}

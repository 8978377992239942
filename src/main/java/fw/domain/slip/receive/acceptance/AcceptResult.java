package fw.domain.slip.receive.acceptance;

/**
 * Acceptance result: the slip's status and its acceptance user.
 */
public class AcceptResult {

  /** The acceptance status */
  private final AcceptStatus acceptStatus = new AcceptStatus();

  /** The acceptance user */
  private final AcceptUser acceptUser = new AcceptUser();

  /**
   * Returns the acceptance status.
   *
   * @return the acceptance status
   */
  public AcceptStatus getAcceptStatus() {
    return this.acceptStatus;
  }

  /**
   * Returns the acceptance user.
   *
   * @return the acceptance user
   */
  public AcceptUser getAcceptUser() {
    return this.acceptUser;
  }
}

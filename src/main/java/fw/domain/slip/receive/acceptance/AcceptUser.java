package fw.domain.slip.receive.acceptance;

import fw.domain.mst.userauthority.user.User;

/**
 * The user who accepted the goods of a slip.
 */
public class AcceptUser {

  /** The acceptance user */
  private final User user = new User();

  /**
   * Returns the acceptance user.
   *
   * @return the acceptance user
   */
  public User getUser() {
    return this.user;
  }
}

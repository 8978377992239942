package fw.domain.slip.order.order;

import fw.domain.mst.userauthority.user.User;

/**
 * The user who placed an order.
 */
public class BuyUser {

  /** The buy user */
  private final User buyUser = new User();

  /**
   * Returns the buy user.
   *
   * @return the buy user
   */
  public User getBuyUser() {
    return this.buyUser;
  }
}

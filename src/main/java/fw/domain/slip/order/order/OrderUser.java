package fw.domain.slip.order.order;

/**
 * The users of an order.
 */
public class OrderUser {

  /** The buy user */
  private final BuyUser buyUser = new BuyUser();

  /**
   * Returns the buy user.
   *
   * @return the buy user
   */
  public BuyUser getBuyUser() {
    return this.buyUser;
  }
}

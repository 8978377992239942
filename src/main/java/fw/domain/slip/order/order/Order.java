package fw.domain.slip.order.order;

import fw.domain.slip.approval.approval.AppManagement;

/**
 * Order: its key, order number, status, buy user and approval route.
 */
public class Order {

  /** The key of the order */
  private final OrderIdentify orderIdentify = new OrderIdentify();

  /** The order management data */
  private final OrderManagement orderManagement = new OrderManagement();

  /** The status of the order */
  private final Status status = new Status();

  /** The users of the order */
  private final OrderUser user = new OrderUser();

  /** The approval route and send-back data */
  private final AppManagement appManagement = new AppManagement();

  /**
   * Returns the key of the order.
   *
   * @return the key of the order
   */
  public OrderIdentify getOrderIdentify() {
    return this.orderIdentify;
  }

  /**
   * Returns the order management data.
   *
   * @return the order management data
   */
  public OrderManagement getOrderManagement() {
    return this.orderManagement;
  }

  /**
   * Returns the status of the order.
   *
   * @return the status of the order
   */
  public Status getStatus() {
    return this.status;
  }

  /**
   * Returns the users of the order.
   *
   * @return the users of the order
   */
  public OrderUser getUser() {
    return this.user;
  }

  /**
   * Returns the approval route and send-back data.
   *
   * @return the approval route and send-back data
   */
  public AppManagement getAppManagement() {
    return this.appManagement;
  }
}

package fw.domain.slip.order.order;

import fw.check.item.annotation.Item;
import fw.check.item.annotation.Page;

/**
 * Model of the order approval screen: one order.
 * 
 * <pre>
 * The send-back comment may be as long as its database column, 200 characters.
 * </pre>
 */
@Page(items = {
    @Item(property = "order.appManagement.backApp.backAppReason.backReason.comment", maxLength = 200)})
public class OrderApproval {

  /** The order */
  private final Order order = new Order();

  /**
   * Returns the order.
   *
   * @return the order
   */
  public Order getOrder() {
    return this.order;
  }
}

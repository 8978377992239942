package fw.domain.slip.receive.acceptance;

import fw.check.item.annotation.Item;
import fw.check.item.annotation.Page;

/**
 * Model of the acceptance approval screen: one acceptance slip.
 * 
 * <pre>
 * The send-back comment may be as long as its database column, 200 characters.
 * </pre>
 */
@Page(items = {
    @Item(property = "accept.appManagement.backApp.backAppReason.backReason.comment", maxLength = 200)})
public class AcceptApplication {

  /** The acceptance slip */
  private final Accept accept = new Accept();

  /**
   * Returns the acceptance slip.
   *
   * @return the acceptance slip
   */
  public Accept getAccept() {
    return this.accept;
  }
}

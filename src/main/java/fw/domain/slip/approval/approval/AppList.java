package fw.domain.slip.approval.approval;

import java.util.ArrayList;
import java.util.List;

/**
 * Approval route: its items in route order.
 */
public class AppList {

  /** The route items in route order */
  private final List<AppItem> appItemList = new ArrayList<>();

  /**
   * Returns the route items in route order.
   *
   * @return the route items in route order
   */
  public List<AppItem> getAppItemList() {
    return this.appItemList;
  }
}

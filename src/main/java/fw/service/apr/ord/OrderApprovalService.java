package fw.service.apr.ord;

import fw.domain.slip.approval.approval.AppManagement;
import fw.domain.slip.order.order.Order;
import fw.domain.slip.order.order.OrderApproval;
import fw.domain.slip.order.order.OrderIdentify;
import fw.service.apr.AbstractApprovalService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * Service of the order approval screen PSAPR032, and the bean of its logic checks: reads, approves
 * and sends back orders (ORDER_SLIP), keyed by order sequence number.
 */
@Service("PSAPR032")
public class OrderApprovalService extends AbstractApprovalService<OrderApproval> {

  /**
   * Creates the service.
   */
  public OrderApprovalService() {
    super("ORD", "ORDER_SLIP", "ORDER_SEQ", "ORDER_STATUS");
  }

  /**
   * Reads an order and its approval route by the order sequence number of the key.
   *
   * @param orderIdentify the key of the order
   * @return the order, empty when no order has the order sequence number
   */
  public OrderApproval init(OrderIdentify orderIdentify) {
    List<OrderApproval> orderApprovals = this.jdbcTemplate.query(
        "SELECT ORDER_SEQ, ORDER_NO, ORDER_STATUS, BUY_USER_ID, LAST_UPD_DATE FROM ORDER_SLIP WHERE ORDER_SEQ = ?",
        (rs, rowNum) -> {
          OrderApproval orderApproval = new OrderApproval();
          Order order = orderApproval.getOrder();
          order.getOrderIdentify().setOrderSeq(rs.getString("ORDER_SEQ"));
          order.getOrderIdentify().setLastUpdDate(toLastUpdDate(rs.getTimestamp("LAST_UPD_DATE")));
          order.getOrderManagement().getOrderNo().setOrderNo(rs.getString("ORDER_NO"));
          order.getStatus().getOrderStatus().setOrderStatus(rs.getString("ORDER_STATUS"));
          order.getUser().getBuyUser().getBuyUser().setUserId(rs.getString("BUY_USER_ID"));
          return orderApproval;
        }, orderIdentify.getOrderSeq());
    if (orderApprovals.isEmpty()) {
      // Empty, without an order number: the validator answers it with 404.
      return new OrderApproval();
    }

    OrderApproval orderApproval = orderApprovals.get(0);
    this.readAppList(orderApproval);
    return orderApproval;
  }

  @Override
  public AppManagement getAppManagement(OrderApproval orderApproval) {
    return orderApproval.getOrder().getAppManagement();
  }

  @Override
  public String getLastUpdDate(OrderApproval orderApproval) {
    return orderApproval.getOrder().getOrderIdentify().getLastUpdDate();
  }

  @Override
  protected String getSlipKey(OrderApproval orderApproval) {
    return orderApproval.getOrder().getOrderIdentify().getOrderSeq();
  }
}

package fw.service.apr.acp;

import fw.domain.slip.approval.approval.AppManagement;
import fw.domain.slip.receive.acceptance.Accept;
import fw.domain.slip.receive.acceptance.AcceptApplication;
import fw.domain.slip.receive.acceptance.Identify;
import fw.service.apr.AbstractApprovalService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * Service of the acceptance approval screen PSAPR092, and the bean of its logic checks: reads,
 * approves and sends back acceptance slips (ACCEPT_SLIP), keyed by delivery key number.
 */
@Service("PSAPR092")
public class AcceptanceApprovalService extends AbstractApprovalService<AcceptApplication> {

  /**
   * Creates the service.
   */
  public AcceptanceApprovalService() {
    super("ACP", "ACCEPT_SLIP", "DELIV_KEY_NO", "ACCEPT_STATUS");
  }

  /**
   * Reads an acceptance slip and its approval route by the delivery key number of the key.
   *
   * @param identify the key of the slip
   * @return the slip, empty when no slip has the delivery key number
   */
  public AcceptApplication init(Identify identify) {
    List<AcceptApplication> acceptApplications = this.jdbcTemplate.query(
        "SELECT SEQUENCE_NO, DELIV_KEY_NO, ACCEPT_STATUS, ACCEPT_USER_ID, LAST_UPD_DATE"
            + " FROM ACCEPT_SLIP WHERE DELIV_KEY_NO = ?",
        (rs, rowNum) -> {
          AcceptApplication acceptApplication = new AcceptApplication();
          Accept accept = acceptApplication.getAccept();
          accept.getIdentify().getAcceptSeqNo().setSequenceNo(rs.getString("SEQUENCE_NO"));
          accept.getIdentify().setDelivKeyNo(rs.getString("DELIV_KEY_NO"));
          accept.getIdentify().setLastUpdDate(toLastUpdDate(rs.getTimestamp("LAST_UPD_DATE")));
          accept.getDelivKeyNo().setDelivKeyNo(rs.getString("DELIV_KEY_NO"));
          accept.getAcceptResult().getAcceptStatus().setAcceptStatus(rs.getString("ACCEPT_STATUS"));
          accept.getAcceptResult().getAcceptUser().getUser().setUserId(rs.getString("ACCEPT_USER_ID"));
          return acceptApplication;
        }, identify.getDelivKeyNo());
    if (acceptApplications.isEmpty()) {
      // Empty, without a delivery key number: the validator answers it with 404.
      return new AcceptApplication();
    }

    AcceptApplication acceptApplication = acceptApplications.get(0);
    this.readAppList(acceptApplication);
    return acceptApplication;
  }

  @Override
  public AppManagement getAppManagement(AcceptApplication acceptApplication) {
    return acceptApplication.getAccept().getAppManagement();
  }

  @Override
  public String getLastUpdDate(AcceptApplication acceptApplication) {
    return acceptApplication.getAccept().getIdentify().getLastUpdDate();
  }

  @Override
  protected String getSlipKey(AcceptApplication acceptApplication) {
    return acceptApplication.getAccept().getDelivKeyNo().getDelivKeyNo();
  }
}

package fw.service.apr;

import fw.check.logic.LogicCheckTarget;
import fw.common.constant.ApplicationConstant;
import fw.domain.slip.approval.approval.AppItem;
import fw.domain.slip.approval.approval.AppManagement;

import java.sql.Timestamp;
import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * What the approval services of the slips share: the approval route of a slip, stored in APP_ITEM
 * under the slip's type and key, and the last-updated timestamp, which travels as a string in
 * {@link ApplicationConstant#LAST_UPD_DATE_FORMAT}.
 *
 * @param <T> the model of the screen
 */
public abstract class AbstractApprovalService<T> implements LogicCheckTarget<T> {

  /** Status of a pending route item */
  private static final String PENDING = "0";

  /** Status of an approved route item */
  private static final String APPROVED = "1";

  /** Slip status while the route has a pending item */
  protected static final String IN_APPROVAL = "02";

  /** Slip status when every route item is approved */
  protected static final String ALL_APPROVED = "03";

  /** Slip status of a slip sent back */
  protected static final String SENT_BACK = "04";

  @Autowired
  protected JdbcTemplate jdbcTemplate;

  /**
   * Reads the approval route of a slip, in route order.
   *
   * @param slipType the slip type
   * @param slipKey the slip key
   * @param appManagement the approval management that gets the route items
   */
  protected void readAppList(String slipType, String slipKey, AppManagement appManagement) {
    this.jdbcTemplate.query(
        "SELECT APP_NO, APP_ITEM_STATUS, COMPANY_CD, SECTION_CD, USER_ID FROM APP_ITEM"
            + " WHERE SLIP_TYPE = ? AND SLIP_KEY = ? ORDER BY APP_NO",
        rs -> {
          AppItem appItem = new AppItem();
          appItem.setAppNo(rs.getInt("APP_NO"));
          appItem.getAppItemStatus().setAppItemStatus(rs.getString("APP_ITEM_STATUS"));
          appItem.getAppUserName().getSection().getCompany().setCompanyCd(rs.getString("COMPANY_CD"));
          appItem.getAppUserName().getSection().setSectionCd(rs.getString("SECTION_CD"));
          appItem.getAppUserName().setUserID(rs.getString("USER_ID"));
          appManagement.getAppList().getAppItemList().add(appItem);
        }, slipType, slipKey);
  }

  /**
   * Approves the first pending item of a slip's approval route.
   *
   * @param slipType the slip type
   * @param slipKey the slip key
   * @param appManagement the approval management read with the slip
   * @return the slip status that follows: in approval while a pending item is left, else approved
   */
  protected String approveFirstPending(String slipType, String slipKey, AppManagement appManagement) {
    boolean approved = false;
    boolean pendingLeft = false;
    for (AppItem appItem : appManagement.getAppList().getAppItemList()) {
      if (!PENDING.equals(appItem.getAppItemStatus().getAppItemStatus())) {
        continue;
      }
      if (approved) {
        pendingLeft = true;
        break;
      }
      appItem.getAppItemStatus().setAppItemStatus(APPROVED);
      this.jdbcTemplate.update(
          "UPDATE APP_ITEM SET APP_ITEM_STATUS = ? WHERE SLIP_TYPE = ? AND SLIP_KEY = ? AND APP_NO = ?",
          APPROVED, slipType, slipKey, appItem.getAppNo());
      approved = true;
    }
    return pendingLeft ? IN_APPROVAL : ALL_APPROVED;
  }

  /**
   * Returns the new last-updated timestamp of a write: now.
   *
   * @return now
   */
  protected static Timestamp now() {
    return Timestamp.valueOf(LocalDateTime.now());
  }

  /**
   * Turns a stored last-updated timestamp into the string that travels.
   *
   * @param timestamp the stored timestamp, or null
   * @return the string, or null
   */
  protected static String toLastUpdDate(Timestamp timestamp) {
    return timestamp == null ? null
        : timestamp.toLocalDateTime().format(ApplicationConstant.LAST_UPD_DATE_FORMAT);
  }

  /**
   * Reads the stored last-updated timestamp of a slip with a row lock.
   *
   * @param sql the select of the slip's last-updated timestamp, FOR UPDATE
   * @param slipKey the slip key
   * @return the stored last-updated timestamp, or null when the slip is gone
   */
  protected String selectLastUpdDateForUpdate(String sql, String slipKey) {
    return this.jdbcTemplate.query(sql, rs -> rs.next() ? toLastUpdDate(rs.getTimestamp(1)) : null, slipKey);
  }
}

package fw.service.apr;

import fw.check.logic.LogicCheckTarget;
import fw.domain.slip.approval.approval.AppItem;
import fw.domain.slip.approval.approval.BackApp;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * What the approval services of the slips share: reading the approval route of a slip, stored in
 * APP_ITEM under the slip's type and key, approval, send-back, and the row lock of the logic checks.
 * The last-updated timestamp travels as a string in one fixed format.
 *
 * @param <T> the model of the screen
 */
public abstract class AbstractApprovalService<T> implements LogicCheckTarget<T> {

  /** The one format in which a last-updated timestamp travels as a string */
  private static final DateTimeFormatter LAST_UPD_DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSSSSS");

  /** Status of a pending route item */
  private static final String PENDING = "0";

  /** Status of an approved route item */
  private static final String APPROVED = "1";

  /** Slip status while the route has a pending item */
  private static final String IN_APPROVAL = "02";

  /** Slip status when every route item is approved */
  private static final String ALL_APPROVED = "03";

  /** Slip status of a slip sent back */
  private static final String SENT_BACK = "04";

  /** The slip type in APP_ITEM */
  private final String slipType;

  /** The table of the slips */
  private final String table;

  /** The key column of the table */
  private final String keyColumn;

  /** The status column of the table */
  private final String statusColumn;

  @Autowired
  protected JdbcTemplate jdbcTemplate;

  /**
   * Creates the service of one kind of slip.
   *
   * @param slipType the slip type in APP_ITEM
   * @param table the table of the slips
   * @param keyColumn the key column of the table
   * @param statusColumn the status column of the table
   */
  protected AbstractApprovalService(String slipType, String table, String keyColumn, String statusColumn) {
    this.slipType = slipType;
    this.table = table;
    this.keyColumn = keyColumn;
    this.statusColumn = statusColumn;
  }

  /**
   * Returns the key of the model's slip.
   *
   * @param model the model
   * @return the key
   */
  protected abstract String getSlipKey(T model);

  /**
   * Reads the approval route of the model's slip, in route order.
   *
   * @param model the model that gets the route items
   */
  protected void readAppList(T model) {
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
          this.getAppManagement(model).getAppList().getAppItemList().add(appItem);
        }, this.slipType, this.getSlipKey(model));
  }

  /**
   * Approves the slip as its first pending approver: that route item becomes approved, and the slip
   * stays in approval while a pending item is left, else becomes approved.
   *
   * @param model the slip read by the service's init
   */
  public void approval(T model) {
    String slipKey = this.getSlipKey(model);
    boolean approved = false;
    boolean pendingLeft = false;
    for (AppItem appItem : this.getAppManagement(model).getAppList().getAppItemList()) {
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
          APPROVED, this.slipType, slipKey, appItem.getAppNo());
      approved = true;
    }
    this.jdbcTemplate.update(
        "UPDATE " + this.table + " SET " + this.statusColumn + " = ?, LAST_UPD_DATE = ? WHERE " + this.keyColumn + " = ?",
        pendingLeft ? IN_APPROVAL : ALL_APPROVED, now(), slipKey);
  }

  /**
   * Sends the slip back with the comment and to the user set on its send-back data.
   *
   * @param model the slip read by the service's init
   */
  public void sendBack(T model) {
    BackApp backApp = this.getAppManagement(model).getBackApp();
    this.jdbcTemplate.update("UPDATE " + this.table + " SET " + this.statusColumn
        + " = ?, BACK_COMMENT = ?, BACK_USER_ID = ?, LAST_UPD_DATE = ? WHERE " + this.keyColumn + " = ?",
        SENT_BACK, backApp.getBackAppReason().getBackReason().getComment(),
        backApp.getBackAppFirstUser().getUserId(), now(), this.getSlipKey(model));
  }

  @Override
  public String selectLastUpdDateForUpdate(T model) {
    return this.jdbcTemplate.query(
        "SELECT LAST_UPD_DATE FROM " + this.table + " WHERE " + this.keyColumn + " = ? FOR UPDATE",
        rs -> rs.next() ? toLastUpdDate(rs.getTimestamp(1)) : null, this.getSlipKey(model));
  }

  /**
   * Returns the new last-updated timestamp of a write: now.
   *
   * @return now
   */
  private static Timestamp now() {
    return Timestamp.valueOf(LocalDateTime.now());
  }

  /**
   * Turns a stored last-updated timestamp into the string that travels.
   *
   * @param timestamp the stored timestamp
   * @return the string
   */
  protected static String toLastUpdDate(Timestamp timestamp) {
    return timestamp.toLocalDateTime().format(LAST_UPD_DATE_FORMAT);
  }
}

/*
 * Drives the four XML approval endpoints end to end through MockMvc against the seed data, then
 * reads the tables with JdbcTemplate to check slip status, approval item status and timestamps.
 * Each test runs in a transaction that is rolled back, except the concurrency test, which runs
 * outside one and restores the row it changes itself. call wraps a request body in a document for
 * company 100 with the given credentials. perform posts that document and checks that no session,
 * authentication or ThreadContext is left behind. expect checks the HTTP status together with the
 * Status and Message elements of the response document.
 */
package ps.controller.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.xpath;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.apache.logging.log4j.ThreadContext;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The four approval APIs against the seed data, each test rolled back.
 */
@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class ApprovalApiTest {

	/**
	 * Request body for DK0001. Its timestamp must equal the seed row's LAST_UPD_DATE exactly, or
	 * the API answers 409, so the stale and mismatch cases are made from it with replace.
	 */
	private static final String DK0001 = "<SequenceNo>1</SequenceNo><DeliveryKeyNo>DK0001</DeliveryKeyNo>"
			+ "<LastUpdatedTimestamp>2026-12-01 09:00:00.000000</LastUpdatedTimestamp>";

	/**
	 * DK0002 has approval items 2 and 3, so approving it settles item 2 and leaves item 3 pending.
	 */
	private static final String DK0002 = "<SequenceNo>2</SequenceNo><DeliveryKeyNo>DK0002</DeliveryKeyNo>"
			+ "<LastUpdatedTimestamp>2026-12-01 09:30:00.000000</LastUpdatedTimestamp>";

	@Autowired
	private MockMvc mockMvc;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Lets the concurrency test commit an update on another thread in a transaction of its own.
	 */
	@Autowired
	private TransactionTemplate transactionTemplate;

	@Test
	void acceptanceApprovalApprovesTheLastPendingItemAndTheSlip() throws Exception {
		expect(call("acceptanceApproval", "u01", "pass01", DK0001), 200, "OK");

		assertEquals("1", appItemStatus("ACP", "DK0001", 1));
		// With no item left pending the slip itself moves to 03, and its LAST_UPD_DATE changes
		// from the seed value the request quoted.
		Map<String, Object> slip = jdbcTemplate.queryForMap("SELECT * FROM ACCEPT_SLIP WHERE DELIV_KEY_NO = 'DK0001'");
		assertEquals("03", slip.get("ACCEPT_STATUS"));
		// The seed value is written the way the column value's toString prints it, with one
		// fractional digit for a whole second.
		assertNotEquals("2026-12-01 09:00:00.0", slip.get("LAST_UPD_DATE").toString());
	}

	@Test
	void approvalWithAPendingItemLeftKeepsTheSlipInApproval() throws Exception {
		expect(call("acceptanceApproval", "u01", "pass01", DK0002), 200, "OK");

		assertEquals("1", appItemStatus("ACP", "DK0002", 2));
		assertEquals("0", appItemStatus("ACP", "DK0002", 3));
		// One pending item left keeps the slip at 02.
		assertEquals("02", jdbcTemplate.queryForObject("SELECT ACCEPT_STATUS FROM ACCEPT_SLIP WHERE DELIV_KEY_NO = 'DK0002'", String.class));
	}

	@Test
	void acceptanceRejectionSendsTheSlipBackToItsAcceptanceUser() throws Exception {
		// A rejection body is the approval body plus a RejectionReason element.
		expect(call("acceptanceRejection", "u01", "pass01", DK0002 + "<RejectionReason>Quantity short</RejectionReason>"), 200, "OK");

		assertSentBack("SELECT * FROM ACCEPT_SLIP WHERE DELIV_KEY_NO = 'DK0002'", "ACCEPT_STATUS", "Quantity short", "2026-12-01 09:30:00.0");
	}

	@Test
	void orderApprovalApprovesTheOrder() throws Exception {
		expect(call("orderApproval", "u01", "pass01", order("1001", "2026-12-02 09:00:00.000000")), 200, "OK");

		assertEquals("1", appItemStatus("ORD", "1001", 1));
		Map<String, Object> order = jdbcTemplate.queryForMap("SELECT * FROM ORDER_SLIP WHERE ORDER_SEQ = '1001'");
		assertEquals("03", order.get("ORDER_STATUS"));
		assertNotEquals("2026-12-02 09:00:00.0", order.get("LAST_UPD_DATE").toString());
	}

	@Test
	void orderRejectionSendsTheOrderBackToItsBuyUser() throws Exception {
		expect(call("orderRejection", "u01", "pass01", order("1002", "2026-12-02 09:30:00.000000") + "<RejectionReason>Price wrong</RejectionReason>"), 200, "OK");

		assertSentBack("SELECT * FROM ORDER_SLIP WHERE ORDER_SEQ = '1002'", "ORDER_STATUS", "Price wrong", "2026-12-02 09:30:00.0");
	}

	@Test
	void badRequests() throws Exception {
		// Each validation failure answers 400 with the failing field path and a trailing line
		// feed; the third case uses 201 characters, one past the 200 limit.
		expect(call("acceptanceApproval", "u01", "pass01", DK0001.replace("<SequenceNo>1</SequenceNo>", "<SequenceNo></SequenceNo>")),
				400, "request.sequenceNo.value must not be empty\n");
		expect(call("acceptanceApproval", "u01", "", DK0001), 400, "header.credential.password.value must not be empty\n");
		expect(call("acceptanceRejection", "u01", "pass01", DK0001 + "<RejectionReason>" + "x".repeat(201) + "</RejectionReason>"),
				400, "E010 accept.appManagement.backApp.backAppReason.backReason.comment must be at most 200 characters.\n");
	}

	@Test
	void failedLoginsAnswer403WithE053() throws Exception {
		String e053 = "E053\nLogin failed: the company code, user id or password is wrong.";
		// A wrong password, an unknown user and company 200 instead of 100 all give the same 403
		// text, and the item stays pending.
		expect(call("acceptanceApproval", "u01", "wrong", DK0001), 403, e053);
		expect(call("acceptanceApproval", "nobody", "pass01", DK0001), 403, e053);
		expect(perform("acceptanceApproval", document("AcceptanceApprovalRequest", "200", "u01", "pass01", DK0001)), 403, e053);
		assertEquals("0", appItemStatus("ACP", "DK0001", 1));
	}

	@Test
	void unknownSlipsAnswer404() throws Exception {
		// An unknown delivery key or order sequence answers 404.
		expect(call("acceptanceApproval", "u01", "pass01", DK0001.replace("DK0001", "DK9999")), 404, "No data found.");
		expect(call("orderRejection", "u01", "pass01", order("9999", "2026-12-02 09:00:00.000000") + "<RejectionReason>x</RejectionReason>"),
				404, "No data found.");
	}

	@Test
	void staleOrClosedSlipsAnswer409() throws Exception {
		// Each case names one mismatch: the sequence number, a timestamp one second off, or a slip
		// (DK0003, order 1003) whose status does not allow approval.
		expect(call("acceptanceApproval", "u01", "pass01", DK0001.replace("<SequenceNo>1", "<SequenceNo>2")), 409, "SequenceNo not match.");
		expect(call("acceptanceApproval", "u01", "pass01", DK0001.replace("09:00:00", "09:00:01")), 409, "LastUpdatedTimestamp not match.");
		expect(call("orderApproval", "u01", "pass01", order("1001", "2026-12-02 09:00:01.000000")), 409, "LastUpdatedTimestamp not match.");
		expect(call("acceptanceApproval", "u01", "pass01", DK0001.replace("1</SequenceNo><DeliveryKeyNo>DK0001", "3</SequenceNo><DeliveryKeyNo>DK0003")
				.replace("09:00:00", "10:00:00")), 409, "Invalid acceptStatus.");
		expect(call("orderApproval", "u01", "pass01", order("1003", "2026-12-02 10:00:00.000000")), 409, "Invalid orderStatus.");
	}

	@Test
	void onlyTheFirstPendingApproverMayApprove() throws Exception {
		// u03 (section S02) is the second pending approver of DK0002, after u01 (section S01).
		expect(call("acceptanceApproval", "u03", "pass03", DK0002), 409, "sectionCd not match.");
		expect(call("acceptanceApproval", "u02", "pass02", DK0001), 409, "userId not match.");
		// These updates are undone with the test's rollback. Moving the items to company 200 makes
		// the right user fail on company, and marking them all approved leaves no pending
		// approver.
		jdbcTemplate.update("UPDATE APP_ITEM SET COMPANY_CD = '200' WHERE SLIP_KEY = 'DK0001'");
		expect(call("acceptanceApproval", "u01", "pass01", DK0001), 409, "companyCd not match.");
		jdbcTemplate.update("UPDATE APP_ITEM SET APP_ITEM_STATUS = '1' WHERE SLIP_KEY = 'DK0001'");
		expect(call("acceptanceApproval", "u01", "pass01", DK0001), 409, "Approval User not found.");
	}

	@Test
	void failedLogicChecksAnswer409() throws Exception {
		// A one-space reason passes the schema check but fails logic check W030. Clearing
		// ACCEPT_USER_ID leaves no one to send the slip back to, and the failed rejection writes
		// no BACK_COMMENT.
		expect(call("orderRejection", "u01", "pass01", order("1001", "2026-12-02 09:00:00.000000") + "<RejectionReason> </RejectionReason>"),
				409, "W030 The rejection reason is blank.\n");
		jdbcTemplate.update("UPDATE ACCEPT_SLIP SET ACCEPT_USER_ID = NULL WHERE DELIV_KEY_NO = 'DK0001'");
		expect(call("acceptanceRejection", "u01", "pass01", DK0001 + "<RejectionReason>x</RejectionReason>"),
				409, "E020 The user to send the slip back to does not exist.\n");
		assertNull(jdbcTemplate.queryForObject("SELECT BACK_COMMENT FROM ACCEPT_SLIP WHERE DELIV_KEY_NO = 'DK0001'", String.class));
	}

	/**
	 * Runs without the test transaction so that the other thread's update is committed and seen.
	 * The change is real, which is why finally restores it.
	 */
	@Test
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	void anApprovalWaitsForAConcurrentUpdateOfTheSlipAndThenFails() throws Exception {
		// Makes sure the other thread has updated the row before the approval starts.
		CountDownLatch updated = new CountDownLatch(1);
		// The other thread holds its uncommitted update for a second after counting down, so the
		// approval must wait for that commit before it can read the row.
		Thread concurrent = new Thread(() -> transactionTemplate.executeWithoutResult(status -> {
			jdbcTemplate.update("UPDATE ACCEPT_SLIP SET LAST_UPD_DATE = CURRENT_TIMESTAMP WHERE DELIV_KEY_NO = 'DK0001'");
			updated.countDown();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}));
		concurrent.start();
		updated.await();
		try {
			// Once the commit lands, the approval answers E040 and leaves the item pending.
			expect(call("acceptanceApproval", "u01", "pass01", DK0001), 409, "E040 The slip has been updated by another user.\n");
			assertEquals("0", appItemStatus("ACP", "DK0001", 1));
		} finally {
			// Joining first ends the other transaction before the row is restored.
			concurrent.join();
			// Puts back the seed timestamp, because no rollback undoes this test.
			jdbcTemplate.update("UPDATE ACCEPT_SLIP SET LAST_UPD_DATE = TIMESTAMP '2026-12-01 09:00:00' WHERE DELIV_KEY_NO = 'DK0001'");
		}
	}

	@Test
	void missingElementsAnswer500() throws Exception {
		// A document without a Header, and a rejection without a RejectionReason, both answer 500;
		// the Message check is skipped and nothing is approved.
		expect(perform("orderApproval", "<OrderApprovalRequest><Request>" + order("1001", "2026-12-02 09:00:00.000000") + "</Request></OrderApprovalRequest>"),
				500, null);
		expect(call("acceptanceRejection", "u01", "pass01", DK0001), 500, null);
		assertEquals("0", appItemStatus("ACP", "DK0001", 1));
	}

	private static String order(String orderSeq, String lastUpdatedTimestamp) {
		// An order is keyed by its sequence number alone, with no DeliveryKeyNo element.
		return "<SequenceNo>" + orderSeq + "</SequenceNo><LastUpdatedTimestamp>" + lastUpdatedTimestamp + "</LastUpdatedTimestamp>";
	}

	private static String document(String root, String companyCode, String userId, String password, String request) {
		return "<" + root + "><Header><Credential><CompanyCode>" + companyCode + "</CompanyCode><UserId>" + userId
				+ "</UserId><Password>" + password + "</Password></Credential></Header><Request>" + request + "</Request></" + root + ">";
	}

	private ResultActions call(String api, String userId, String password, String request) throws Exception {
		// The root element is the API name with its first letter upper-cased plus Request, for
		// example acceptanceApproval gives AcceptanceApprovalRequest.
		return perform(api, document(Character.toUpperCase(api.charAt(0)) + api.substring(1) + "Request", "100", userId, password, request));
	}

	/** Posts a document and checks that the call left no session, authentication or ThreadContext behind. */
	private ResultActions perform(String api, String xml) throws Exception {
		// A fresh session for each call lets the check below see whether the API invalidated it.
		MockHttpSession session = new MockHttpSession();
		ResultActions result = mockMvc.perform(post("/api/" + api).session(session)
				.contentType(MediaType.APPLICATION_XML).accept(MediaType.ALL).content(xml));
		assertTrue(session.isInvalid());
		assertNull(SecurityContextHolder.getContext().getAuthentication());
		assertTrue(ThreadContext.isEmpty());
		return result;
	}

	private static void expect(ResultActions result, int status, String message) throws Exception {
		// Status is read from the body as an XPath number, hence the double. A null message skips
		// the Message check and is used for the 500 cases.
		result.andExpect(status().is(status)).andExpect(xpath("/*/Status").number((double) status));
		if (message != null) {
			result.andExpect(xpath("/*/Message").string(message));
		}
	}

	/** Checks that the slip was sent back to u02 with the reason and a new timestamp. */
	private void assertSentBack(String select, String statusColumn, String reason, String oldTimestamp) {
		Map<String, Object> slip = jdbcTemplate.queryForMap(select);
		// Code 04 is the sent-back status for both acceptance slips and orders, and both kinds of
		// slip go back to u02.
		assertEquals("04", slip.get(statusColumn));
		assertEquals(reason, slip.get("BACK_COMMENT"));
		assertEquals("u02", slip.get("BACK_USER_ID"));
		assertNotEquals(oldTimestamp, slip.get("LAST_UPD_DATE").toString());
	}

	/**
	 * Reads the status of one approval item; in these tests it is 0 while pending and 1 once
	 * approved.
	 */
	private String appItemStatus(String slipType, String slipKey, int appNo) {
		return jdbcTemplate.queryForObject("SELECT APP_ITEM_STATUS FROM APP_ITEM WHERE SLIP_TYPE = ? AND SLIP_KEY = ? AND APP_NO = ?",
				String.class, slipType, slipKey, appNo);
	}

}

/*
 * Checks the error text that ApiMessageHelper builds from exceptions: one test covers line feeds,
 * the other covers expanding the login code E053.
 */
package ps.controller.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.security.authentication.BadCredentialsException;

class ApiMessageHelperTest {

	private final ApiMessageHelper apiMessageHelper = new ApiMessageHelper();

	@Test
	void lineFeedsOfEveryKindBecomeOneLineFeed() {
		// The input mixes escaped backslash sequences with a real CR LF, and all four separators
		// come out as one line feed; an exception with no message gives an empty string.
		assertEquals("a\nb\nc\nd", apiMessageHelper.createErrorMessage(new RuntimeException("a\\r\\nb\\nc\r\nd")));
		assertEquals("", apiMessageHelper.createErrorMessage(new RuntimeException()));
	}

	@Test
	void onlyTheBareCodeE053IsExpanded() {
		assertEquals("E053\nLogin failed: the company code, user id or password is wrong.",
				apiMessageHelper.createUnauthorizedErrorMessage(new BadCredentialsException("E053")));
		// A message that only starts with E053 is returned unchanged.
		assertEquals("E053 locked", apiMessageHelper.createUnauthorizedErrorMessage(new BadCredentialsException("E053 locked")));
	}

}

/*
 * Checks that ApiValidator.check does nothing when there are no errors, and otherwise throws one
 * IllegalArgumentException that joins every default message, each followed by CR LF.
 */
package ps.service.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.Errors;

class ApiValidatorTest {

	@Test
	void checkTurnsBindingErrorsIntoOneIllegalArgumentException() {
		Errors errors = new BeanPropertyBindingResult(new Object(), "request");
		// No errors yet, so this call must not throw.
		new ApiValidator().check(errors);

		errors.reject("code1", "first error");
		errors.reject("code2", "second error");
		IllegalArgumentException exception = assertThrows(IllegalArgumentException.class, () -> new ApiValidator().check(errors));
		assertEquals("first error\r\nsecond error\r\n", exception.getMessage());
	}

}

/*
 * Checks RUT parsing. Dots, surrounding spaces, a missing dash and a lower-case k are accepted and
 * printed as digits-dash-check digit. A wrong check digit, malformed text, the empty string and
 * null all throw RUTException with a single message.
 */
package cl.lorrolin.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class RUTTest {

    @Test
    public void acceptsAnyWritingAndGivesTheSiiForm() throws RUTException {
        assertEquals("81830100-6", new RUT("81.830.100-6").toString());
        assertEquals("12345678-5", new RUT(" 123456785 ").toString());
        assertEquals("10000013-K", new RUT("10.000.013-k").toString());
    }

    @Test
    public void rejectsWrongCheckDigitAndMalformedText() {
        for (String rut : new String[] {"81830100-7", "10000013-0", "12345678-K", "-5", "abc-1", "", null}) {
            try {
                new RUT(rut);
                fail("accepted " + rut);
            } catch (RUTException e) {
                assertEquals("Hay problemas con el RUT", e.getMessage());
            }
        }
    }
}

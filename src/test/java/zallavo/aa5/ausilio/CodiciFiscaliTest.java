/*
 * Tests the two check-digit classes on fixed codes: a valid 16-character code, the same code with
 * a different last letter, a 15-character code, and 11-digit codes whose subject type comes from
 * the first digit.
 */
package zallavo.aa5.ausilio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CodiciFiscaliTest {

  @Test
  void carattereDiControlloDelCodiceDiSediciCaratteri() {
    assertTrue(new U1CheckDigit("RSSMRA80A01H501U").controllaCorrettezza());
    assertFalse(new U1CheckDigit("RSSMRA80A01H501A").controllaCorrettezza());
    assertFalse(new U1CheckDigit("RSSMRA80A01H501").controllaCorrettezza());
  }

  @Test
  void cifraDiControlloETipoDelCodiceDiUndiciCifre() {
    // Worked example: the digits in odd positions (1, 3, 5, 7, 9) sum to 25, the doubled even ones
    // to 4+8+3+7+0 = 22, so the total is 47 and the check digit is (10 - 7) % 10 = 3.
    assertTrue(new U1CkPartitaIva("12345678903").controllaPartitaIva());
    assertFalse(new U1CkPartitaIva("12345678904").controllaPartitaIva());
    assertFalse(new U1CkPartitaIva("1234567890").controllaPartitaIva());
    assertEquals("1", new U1CkPartitaIva("12345678903").trattPartitaIva());
    // The codes starting with 4 and 8 also have valid check digits (6 and 2), so the first digit
    // alone picks "2" or "5".
    assertEquals("2", new U1CkPartitaIva("40000000006").trattPartitaIva());
    assertEquals("5", new U1CkPartitaIva("80000000002").trattPartitaIva());
  }
}

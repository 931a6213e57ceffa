/*
 * Checks leap-day handling in U1DateSogei.controlloData, with the full day-month-year form and
 * with the day-month form.
 */
package zallavo.aa5.ausilio;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class U1DateSogeiTest {

  @Test
  void ventinoveFebbraio() {
    // 2000 is divisible by 400 and is a leap year; 1900 is divisible by 100 but not by 400, so it
    // is not.
    assertTrue(U1DateSogei.controlloData("29022000", false));
    assertFalse(U1DateSogei.controlloData("29021900", false));
    // forma bilancio: solo giorno e mese, senza anno
    assertTrue(U1DateSogei.controlloData("2902", true));
    assertFalse(U1DateSogei.controlloData("3002", true));
  }
}

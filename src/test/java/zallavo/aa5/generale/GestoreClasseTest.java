/*
 * GestoreClasse maps a supply code and a function letter to a class name. "C" gives the checker
 * and "D" gives the report printer with its file length. An unknown letter or code gives "", which
 * Chiamante treats as not supported.
 */
package zallavo.aa5.generale;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import zallavo.aa5.main.GestoreControlli;

class GestoreClasseTest {

  @Test
  void classePerCodiceFornituraEFunzione() {
    assertEquals(GestoreControlli.class.getName(), new GestoreClasse("AA508", "C").getOwner());
    GestoreClasse stampa = new GestoreClasse("AA508", "D");
    assertEquals(StampaDiagnostici.class.getName(), stampa.getOwner());
    assertEquals(StampaDiagnostici.LUNGHEZZA_FILE_DGN, stampa.getLunghezza());
    assertEquals("", new GestoreClasse("AA508", "X").getOwner());
    assertEquals("", new GestoreClasse("AA509", "C").getOwner());
  }
}

/*
 * Splits a record B with dividiRecord into the static table ModelloAA5.TabellaRecordB and passes
 * it to the static controlla of each quadro. Each test then requires exactly the expected messages
 * in FileFornitura.smsDgn, each carrying 00051 and the field code.
 */
package zallavo.aa5.modellloAA5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static zallavo.aa5.Fornitura.RESPONSABILE;
import static zallavo.aa5.Fornitura.estinzione;
import static zallavo.aa5.Fornitura.variazione;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

import zallavo.aa5.ausilio.FileFornitura;
import zallavo.aa5.ausilio.RecordB;

class ControlliQuadriTest {

  // Divide il record B come l'elaborazione e svuota le segnalazioni.
  private static Hashtable<String, String> recordB(String record) {
    new ModelloAA5().dividiRecord(record, RecordB.specifiche);
    // Clearing after the split keeps only the messages added by the quadro check.
    FileFornitura.smsDgn.clear();
    return ModelloAA5.TabellaRecordB;
  }

  private static void segnalati(String... campi) {
    // The count must match exactly, so one extra message fails the test too.
    assertEquals(campi.length, FileFornitura.smsDgn.size(), FileFornitura.smsDgn.toString());
    for (int i = 0; i < campi.length; i++) {
      // Field codes are padded to three characters, as in "B2 ".
      assertTrue(FileFornitura.smsDgn.get(i).contains("00051" + campi[i]), FileFornitura.smsDgn.get(i));
    }
  }

  private static Hashtable<String, String> recordA() {
    Hashtable<String, String> a = new Hashtable<>();
    // Only A6 of record A is provided for quadro D.
    a.put("A6", RESPONSABILE);
    return a;
  }

  @Test
  void quadroAB2DiversoDaB5() {
    // B2 is given a code different from the SOCIETA value in B5.
    assertFalse(ControlliQuadroA.controlla(recordB(estinzione("B2", "80000000002"))));
    segnalati("B2 ");
  }

  @Test
  void quadroBCodiceCarica2VuoleNaturaGiuridica54() {
    // The variazione record has B22 = "2", so a B7 other than 54 is rejected.
    assertFalse(ControlliQuadroB.controlla(recordB(variazione("B7", "01"))));
    segnalati("B7 ");
    // codice carica non numerico: segnalato su B22 (dal catch e dal default), non su B7
    assertFalse(ControlliQuadroB.controlla(recordB(variazione("B22", "AB"))));
    segnalati("B22", "B22");
  }

  @Test
  void quadroBB16SegnalatoSuB16() {
    assertFalse(ControlliQuadroB.controlla(recordB(estinzione("B16", "VIA VERDI 2"))));
    segnalati("B16");
    assertFalse(ControlliQuadroB.controlla(recordB(variazione("B16", "VIA VERDI 2"))));
    segnalati("B16");
  }

  @Test
  void quadroCB21EsclusoConB23() {
    assertFalse(ControlliQuadroC.controlla(recordB(variazione("B23", "ROSSI"))));
    segnalati("B23");
  }

  @Test
  void quadroDCodiceRipetutoInB32B61() {
    assertFalse(ControlliQuadroD.controlla(recordA(),
        recordB(estinzione("B29", "1", "B32", "80000000002", "B40", "80000000002"))));
    segnalati("B40");
  }

  @Test
  void quadroDB29EB30Insieme() {
    // Setting both B29 and B30 reports both fields, in that order.
    assertFalse(ControlliQuadroD.controlla(recordA(), recordB(variazione("B29", "1", "B30", "1"))));
    segnalati("B29", "B30");
  }

  @Test
  void quadroDB31ImpostatoSenzaVariazione() {
    // B31 is set on an estinzione record (B3 = 2).
    assertFalse(ControlliQuadroD.controlla(recordA(), recordB(estinzione("B31", "1"))));
    segnalati("B31");
  }
}

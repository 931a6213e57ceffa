package zallavo.aa5.modellloAA5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static zallavo.aa5.Fornitura.RESPONSABILE;
import static zallavo.aa5.Fornitura.SOCIETA;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import zallavo.aa5.ausilio.FileFornitura;
import zallavo.aa5.ausilio.RecordA;
import zallavo.aa5.ausilio.RecordB;

class CtrCampiTest {

  @BeforeEach
  void svuota() {
    FileFornitura.smsDgn.clear();
  }

  // Controllo formale del valore con la specifica del campo in RecordA o RecordB.
  private static int controlla(String valore, String campo) {
    String[][] specifiche = campo.startsWith("A") ? RecordA.specifiche : RecordB.specifiche;
    for (String[] s : specifiche) {
      if (s[0].equals(campo)) {
        return CtrCampi.controlloFormali(valore, s);
      }
    }
    throw new IllegalArgumentException(campo);
  }

  @Test
  void controlliPerTipo() {
    // tipo vuoto: nessun controllo e nessuna segnalazione
    assertEquals(0, controlla("ROSSI SRL", "B6"));
    assertTrue(FileFornitura.smsDgn.isEmpty());
    // V: valore fisso
    assertEquals(1, controlla("AA509", "A4"));
    assertEquals(0, controlla("AA508", "A4"));
    // R: espressione regolare
    assertEquals(1, controlla("abc123", "B10"));
    assertEquals(0, controlla("ABC123", "B10"));
    // DA: data completa
    assertEquals(1, controlla("31022026", "B72"));
    // DM: giorno e mese
    assertEquals(0, controlla("2902", "B9"));
    assertEquals(1, controlla("3104", "B9"));
    // E: uno dei caratteri elencati
    assertEquals(1, controlla("3", "B3"));
    assertEquals(0, controlla("2", "B3"));
    // CS: solo codici di societa' o enti
    assertEquals(0, controlla(SOCIETA, "B2"));
    assertEquals(1, controlla("12345678903", "B2"));
    assertEquals(1, controlla("40000000007", "B2"));
    // CF: sedici caratteri, o undici cifre di persona fisica
    assertEquals(1, controlla("RSSMRA80A01H501A", "B73"));
    assertEquals(1, controlla(SOCIETA, "B73"));
    assertEquals(0, controlla("12345678903", "B73"));
    // CP: sedici caratteri o undici cifre, di qualunque soggetto
    assertEquals(0, controlla(RESPONSABILE, "B74"));
    assertEquals(0, controlla(SOCIETA, "B74"));
    assertEquals(1, controlla("40000000007", "B74"));
  }

  @Test
  void dataOdiernaNelFuturoSegnalata() {
    // domani, qualunque sia il giorno della prova: errore 00051, che scarta la comunicazione
    String domani = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("ddMMyyyy"));
    assertEquals(1, controlla(domani, "B4"));
    assertEquals(1, FileFornitura.smsDgn.size());
    assertTrue(FileFornitura.smsDgn.get(0).contains("00051B4  "));
  }

  @Test
  void tipoControlloSconosciuto() {
    String[] specifica = {"B6", "33", "150", "AN", "XX", "Denominazione"};
    assertThrows(Error.class, () -> CtrCampi.controlloFormali("ROSSI SRL", specifica));
  }
}

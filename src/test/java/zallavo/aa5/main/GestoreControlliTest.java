/*
 * Writes supplies built by Fornitura into a temporary folder and runs GestoreControlli on them. It
 * then checks the static outcome (0, 1 or 2), the .dgn lines and trailer, the copied .dcm and the
 * .wri report. Between runs the state is shared through static fields, so tests that read the
 * percentage call inizializza first.
 */
package zallavo.aa5.main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static zallavo.aa5.Fornitura.Z;
import static zallavo.aa5.Fornitura.cartellaDiLavoro;
import static zallavo.aa5.Fornitura.estinzione;
import static zallavo.aa5.Fornitura.recordA;
import static zallavo.aa5.Fornitura.scrivi;
import static zallavo.aa5.Fornitura.variazione;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import zallavo.aa5.modellloAA5.ModelloAA5;

class GestoreControlliTest {

  @TempDir
  Path dir;

  @BeforeEach
  void cartella() throws IOException {
    cartellaDiLavoro(dir);
  }

  private String percorso(String nome) {
    return dir.resolve(nome).toString();
  }

  private String leggi(String nome) throws IOException {
    return new String(Files.readAllBytes(dir.resolve(nome)));
  }

  // Controlla la fornitura con GestoreControlli.main e restituisce il .dgn.
  private String controlla(String... righe) throws IOException {
    scrivi(dir.resolve("f.txt"), righe);
    // The third argument asks for a .dcm copy of the input.
    GestoreControlli.main(new String[] {percorso("f.txt"), percorso("f.dgn"), percorso("f.dcm")});
    return leggi("f.dgn");
  }

  @Test
  void fornituraValida() throws IOException {
    String dgn = controlla(recordA(), variazione(), estinzione(), Z);
    assertEquals(0, GestoreControlli.getEsito(), dgn);
    // The trailer record 9 holds four 8-digit counters. For this supply of four records they are
    // 2, 2, 0 and 4, and the last counter is the number of records read.
    assertTrue(dgn.contains("\r\n9" + "00000002" + "00000002" + "00000000" + "00000004"), dgn);
    // The .dcm is a byte-for-byte copy of the input when the outcome is 0.
    assertArrayEquals(Files.readAllBytes(dir.resolve("f.txt")), Files.readAllBytes(dir.resolve("f.dcm")));
    assertTrue(leggi("f.wri").contains("Il file non presenta alcuna segnalazione"));
  }

  @Test
  void comunicazioneConDataErrata() throws IOException {
    String dgn = controlla(recordA(), variazione(), estinzione("B4", "32132026"), Z);
    assertEquals(1, GestoreControlli.getEsito());
    assertTrue(dgn.contains("\r\n1     40000000006B0000000200051B4  "), dgn);
    assertTrue(leggi("f.wri").contains("(B4)DATA COMUNICAZIONE - VALORE ERRATO O ASSENTE"));
  }

  @Test
  void scartoDellInteraFornitura() throws IOException {
    String a = recordA();
    // Replacing the first character of record A breaks field A1, and that rejects the whole supply
    // (outcome 2).
    String dgn = controlla("X" + a.substring(1), estinzione(), Z);
    assertEquals(2, GestoreControlli.getEsito());
    String vuoto = String.format("%16s", "");
    // The error line for record A has empty 16-character code fields, since no communication has
    // been read yet.
    assertTrue(dgn.contains("\r\n1" + vuoto + "A0000000000051A1  " + vuoto + vuoto + "  \r\n"), dgn);
    // Here only one record counts as read, so the reading stops after the rejected record A.
    assertTrue(dgn.contains("\r\n9" + "00000001" + "00000000" + "00000001" + "00000001"), dgn);
    assertTrue(leggi("f.wri").contains("(A1)TIPO RECORD - VALORE ERRATO O ASSENTE"));
    assertTrue(leggi("f.wri").contains("DICHIARAZIONI SCARTATE                1\n"));

    // A record A of 3500 instead of 3501 characters fails the length check A0.
    controlla(a.substring(0, 3500), estinzione(), Z);
    assertEquals(2, GestoreControlli.getEsito());
    assertTrue(leggi("f.wri").contains("(A0)LUNGHEZZA RECORD(A) - VALORE ERRATO O ASSENTE"));

    // progressivo a zeri: fuori da ogni comunicazione, senza la testata del record B
    controlla(recordA("A3", "32132026"), estinzione(), Z);
    assertEquals(2, GestoreControlli.getEsito());
    assertTrue(leggi("f.wri").contains("=\nRECORD TIPO: A \n(**) \n(A3)DATA PREPARAZIONE FILE"), leggi("f.wri"));

    // A wrong last character in Z gives only outcome 1, with field Z1 reported.
    dgn = controlla(a, estinzione(), Z.substring(0, 3500) + "X");
    assertEquals(1, GestoreControlli.getEsito());
    assertTrue(dgn.contains("Z0000000300051Z10 "), dgn);
    assertTrue(leggi("f.wri").contains("RECORD TIPO: Z \n(**) \n(**) VALORE ERRATO O ASSENTE"));
  }

  @Test
  void recordDiLunghezzaErrataERecordZAssente() throws IOException {
    // The short record is the second communication, so its B0 error carries progressive 00000002.
    String dgn = controlla(recordA(), estinzione(), estinzione().substring(0, 3500), estinzione(), Z);
    assertEquals(1, GestoreControlli.getEsito());
    // la riga corta e' la seconda comunicazione
    assertTrue(dgn.contains("B0000000200051B0  "), dgn);

    // l'ultima comunicazione, senza record Z, viene controllata e la coda mancante segnalata
    dgn = controlla(recordA(), estinzione(), estinzione("B4", "32132026"));
    // The B4 error is still reported and Z1 marks the missing tail, with outcome 1.
    assertEquals(1, GestoreControlli.getEsito());
    assertTrue(dgn.contains("B0000000200051B4  "), dgn);
    assertTrue(dgn.contains("Z0000000300051Z1  "), dgn);
  }

  @Test
  void fornituraNonApribile() {
    // A missing input file is not caught: FileNotFoundException reaches the caller.
    assertThrows(FileNotFoundException.class,
        () -> new ModelloAA5().elaborazione(percorso("manca.txt"), percorso("f.dgn"), " "));
  }

  @Test
  void codiceFornituraSconosciuto() throws IOException {
    String dgn = controlla(recordA("A4", "AA509"), estinzione(), Z);
    // An unknown supply code gives code 00003 on A4 and stops before the .wri and .dcm are
    // written.
    assertTrue(dgn.contains("A0000000000003A4  "), dgn);
    assertFalse(Files.exists(dir.resolve("f.wri")));
    assertFalse(Files.exists(dir.resolve("f.dcm")));
  }

  @Test
  void riepilogoEPercentualePerIlChiamante() throws IOException {
    scrivi(dir.resolve("f.txt"), recordA(), variazione(), estinzione("B4", "32132026"), Z);
    // Resets the static counters before calling the constructor directly, since the getters below
    // read static state.
    GestoreControlli.inizializza();
    new GestoreControlli(percorso("f.txt"), percorso("f.dgn"), " ");
    assertEquals("- Dichiarazioni elaborate    : 2\n - Dichiarazioni corrette     : 1\n"
        + " - Dichiarazioni errate       : 1", GestoreControlli.restituisciRiepilogo());
    // 3 record letti su 4: l'ultimo aggiornamento e' il 75%
    assertEquals(75, GestoreControlli.getPercentuale());
  }

  @Test
  @Timeout(120)
  void annullaFermaIlControlloInCorso() throws Exception {
    // 3000 records make the run long enough to cancel it halfway.
    String[] righe = new String[3000];
    Arrays.fill(righe, estinzione());
    righe[0] = recordA();
    righe[2999] = Z;
    scrivi(dir.resolve("f.txt"), righe);
    GestoreControlli.inizializza();
    Thread controllo = new Thread(() -> {
      try {
        GestoreControlli.main(new String[] {percorso("f.txt"), percorso("f.dgn")});
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    });
    controllo.start();
    // Waits until the percentage has moved off 0, which means reading has started, or until the
    // thread has ended.
    while (GestoreControlli.getPercentuale() == 0 && controllo.isAlive()) {
      Thread.sleep(1);
    }
    // The static flag is read by the running check, which then stops and still writes the trailer
    // and the report.
    GestoreControlli.setAnnulla(true);
    controllo.join();
    String dgn = leggi("f.dgn");
    // Offset 27 skips "\r\n9" and three 8-digit counters, so the digits read are the records-read
    // counter.
    int letti = Integer.parseInt(dgn.substring(dgn.lastIndexOf("\r\n9") + 27, dgn.lastIndexOf("\r\n9") + 35));
    // A count strictly between 1 and 3000 shows the run stopped partway through the file.
    assertTrue(letti > 1 && letti < 3000, dgn);
    assertTrue(leggi("f.wri").contains(" RECORD LETTI                          " + letti + "\n"));
  }
}

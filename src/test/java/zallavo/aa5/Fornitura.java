package zallavo.aa5;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import zallavo.aa5.ausilio.RecordA;
import zallavo.aa5.ausilio.RecordB;

/**
 * Costruisce record di 3501 colonne dalle specifiche e scrive forniture di prova. I codici
 * fiscali sono validi, calcolati fuori dal programma.
 */
public class Fornitura {

  public static final String SOCIETA = "40000000006";
  public static final String RESPONSABILE = "RSSMRA80A01H501U";
  public static final String INTERMEDIARIO = "VRDGPP70B02F205Z";
  public static final String Z = "Z" + String.format("%3499s", "") + "F";

  private static final String[] COMUNI = {"B1", "B", "B2", SOCIETA, "B4", "01122026", "B5", SOCIETA,
      "B72", "01122026", "B74", INTERMEDIARIO, "B76", "1", "B77", "01122026", "B81", "F"};

  /**
   * Coppie codice, valore; i gruppi successivi sostituiscono i precedenti. Campi assenti e valori
   * corti: NU a zeri allineati a destra, AN a spazi allineati a sinistra.
   */
  public static String record(String[][] specifiche, String[]... gruppi) {
    Map<String, String> valori = new HashMap<>();
    for (String[] coppie : gruppi) {
      for (int i = 0; i < coppie.length; i += 2) {
        valori.put(coppie[i], coppie[i + 1]);
      }
    }
    StringBuilder r = new StringBuilder();
    for (String[] s : specifiche) {
      String v = valori.containsKey(s[0]) ? valori.get(s[0]) : "";
      while (v.length() < Integer.parseInt(s[2])) {
        v = s[3].equals("NU") ? "0" + v : v + " ";
      }
      r.append(v);
    }
    return r.toString();
  }

  public static String recordA(String... cambi) {
    return record(RecordA.specifiche, new String[] {"A1", "A", "A3", "01122026", "A4", "AA508",
        "A6", RESPONSABILE, "A11", "F"}, cambi);
  }

  // Comunicazione di estinzione (B3 = 2) valida.
  public static String estinzione(String... cambi) {
    return record(RecordB.specifiche, COMUNI, new String[] {"B3", "2"}, cambi);
  }

  // Comunicazione di variazione (B3 = 1) valida.
  public static String variazione(String... cambi) {
    return record(RecordB.specifiche, COMUNI, new String[] {"B3", "1", "B6", "ROSSI SRL", "B7", "54",
        "B10", "ABC123", "B11", "VIA ROMA 1", "B12", "00100", "B14", "ROMA", "B15", "RM",
        "B21", RESPONSABILE, "B22", "2", "B73", RESPONSABILE}, cambi);
  }

  // user.dir con zallavo/aa5, dove un'esecuzione fallita scrive log.txt.
  public static void cartellaDiLavoro(Path dir) throws IOException {
    Files.createDirectories(dir.resolve("zallavo/aa5"));
    System.setProperty("user.dir", dir.toString());
  }

  public static Path scrivi(Path file, String... righe) throws IOException {
    return Files.write(file, (String.join("\n", righe) + "\n").getBytes());
  }
}

/*
 * Checks a fixed-length AA5 supply file and writes its diagnostic file. elaborazione reads it line
 * by line: an A record first, then B declarations, with a Z record expected last. Each B record is
 * cut into fields with dividiRecord, which uses the layout that caricaStrutturaRecordB loads.
 * controllaRecordB then checks the fields one by one and across sections. Counters, diagnostic
 * lines in smsDgn and accepted records in fileDcm build up during the loop. When any declaration
 * is correct, the file is passed to hash-code handling and optionally copied.
 */
package zallavo.aa5.modellloAA5;

import zallavo.aa5.ausilio.CampiRecord;
import zallavo.aa5.ausilio.FileFornitura;
import zallavo.aa5.ausilio.RecordB;
import zallavo.aa5.ausilio.Verifica;
import zallavo.aa5.main.GestoreControlli;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Set;

import sogei.V9TJU000.utility.FileCopy;
import sogei.V9TJU000.utility.HashCodeManagerAltri2;

public class ModelloAA5 extends FileFornitura {

  /**
   * Maps each B field code to its text in the current record, plus "R" to the whole line. It is
   * static and never cleared, so each B record overwrites the entries of the previous one.
   */
  protected static Hashtable<String, String> TabellaRecordB = new Hashtable<String, String>();

  /**
   * Last progress value sent to listeners; it only ever holds values below 100.
   */
  private int percentuale = 0;
  /**
   * Set true when a B record is processed, and false when the first record is not A or a closing Z
   * is read.
   */
  public static boolean recordB = false;
  
  public static Hashtable hashcampiNonTrovati = new Hashtable();
  

  /**
   * For every specification row whose code also appears in the first column of array, builds a
   * CampiRecord and stores it in TabellaStrutturaRecord under that code. A non-numeric position or
   * length throws NumberFormatException. Repeated codes simply rewrite the same entry.
   */
  public void caricaStrutturaRecordB(String[][] array) {

    for (int i = 0; i < RecordB.specifiche.length; i++) {
      for (int j = 0; j < array.length; j++) {
        if (RecordB.specifiche[i][0].equals(array[j][0])) {
          CampiRecord campo = new CampiRecord();
          campo.setCodiceCampo(RecordB.specifiche[i][0]);
          campo.setPosizione(Integer.parseInt(RecordB.specifiche[i][1]));
          campo.setLunghezza(Integer.parseInt(RecordB.specifiche[i][2]));
          campo.setFormato(RecordB.specifiche[i][3]);
          campo.setDescrizione(RecordB.specifiche[i][4]);
          TabellaStrutturaRecord.put(RecordB.specifiche[i][0], campo);
        }
      }
    }
  }

  private void changePercentuale() {
    // Integer percentage, for example 37 records read of 200 gives 3700 / 200 = 18; listeners hear
    // only changes that stay below 100.
    int newPercentuale = 100 * contRLetti / totaleRecord;
    if (newPercentuale != percentuale) {
      if (newPercentuale < 100) {
        percentuale = newPercentuale;
        fireUpdatePercentuale(percentuale);
      }
    }
  }

  /**
   * Returns false at once if any single field fails. Otherwise the result is the AND of the four
   * section checks.
   */
  public boolean controllaRecordB(String tipoDich, boolean tipoSog) {
    String campo = null;
    String valoreCampo = "";
    boolean esito = true;
    System.out.println("zallavo.aa5.modelloAA5/ModelloAA5/controllaRecordB");

    Controlli.setTipoDichiarazione(Integer.parseInt(tipoDich));

    try {
      for (int i = 0; i < RecordB.specifiche.length; i++) {
        if (TabellaRecordB.get(RecordB.specifiche[i][0]) != null) {
          campo = RecordB.specifiche[i][0];
          valoreCampo = TabellaRecordB.get(RecordB.specifiche[i][0]);
          
          Set<String> obblig = RecordB.campiObbligatoriVariazione;

          // Declaration type 2 takes the extinction set of mandatory fields; any other type takes
          // the variation set.
          if (Controlli.getTipoDichiarazione() == 2) {
            obblig = RecordB.campiObbligatoriEstinzione;
          }

          boolean isObblig = obblig.contains(campo);

          // Only a result of 1 counts as a failure; the loop still goes on, so every field is
          // checked.
          int ris = Controlli.controlloCampo(valoreCampo, RecordB.specifiche[i], isObblig);

          if (ris == 1)
            esito = false;

        }
      }
    } catch (Exception e) {
      // The remaining fields go unchecked, so the record is rejected.
      System.out.println("eccezione in controllaRecordB");
      esito = false;
    }

    // Field errors skip the cross-section checks entirely.
    if (!esito)
      return false;

    // Each section check runs even if an earlier one failed, so none of them is skipped.
    if (!ControlliQuadroA.controlla(TabellaRecordB)) {
      esito = false;
    }

    if (!ControlliQuadroB.controlla(TabellaRecordB)) {
      esito = false;
    }

    if (!ControlliQuadroC.controlla(TabellaRecordB)) {
      esito = false;
    }

    // Section D is the only check that also receives the A record's fields.
    if (!ControlliQuadroD.controlla(TabellaRecordA, TabellaRecordB)) {
      esito = false;
    }

    return esito;
  }

  /**
   * Each field is the substring starting at position-1 with the given length; for example,
   * position 5 and length 3 give substring(4, 7).
   */
  public void dividiRecord(String RecB, String[][] array) {
    CampiRecord campo = null;
    caricaStrutturaRecordB(array);
    TabellaRecordB.put("R", RecB);
    for (int i = 0; i < array.length; i++) {
      try {
        campo = TabellaStrutturaRecord.get(array[i][0]);
        TabellaRecordB.put(array[i][0],
            RecB.substring(campo.getPosizione() - 1,
                (campo.getPosizione() - 1) + campo.getLunghezza()));
      } catch (Exception ei) {
        // A field with no layout entry, or one beyond the end of the line, is skipped, and any
        // value from an earlier record stays in the table.
        System.out.println("Errore campo nullo");
      }
    }
  }


  /**
   * Returns 0 when everything passed, 1 when any B or Z error was found, and 2 when the file was
   * rejected at the A record or reading failed.
   */
  public int elaborazione(String nomeFileDaControllare, String nomeFileDiagnostico, String nomeFileDCM)
      throws IOException {

    String riga;
    int esito = 0;
    boolean esitoDichiarazione = true;
    System.out.println("zallavo.aa5.modelloAA5/ModelloAA5/elaborazione");

    // The counters are reset because the same instance may process several files.
    contRLetti = 0;
    totDichCorrette = 0;
    totDichElaborate = 0;
    totDichScartate = 0;

    caricaStrutturaRecordA();

    // A file that cannot be opened passes its IOException to the caller.
    apriFileInput(nomeFileDaControllare);

    try {
      riga = brFileInput.readLine();
      contRLetti++;

      // Inserted at index 0 so the header line comes before every diagnostic line.
      smsDgn.insertElementAt("0 AA508"
          + GestoreControlli.VERSIONE_CONTROLLI
          + GestoreControlli.DATA_CONTROLLI.trim()
          + Verifica.format(nomeFileDaControllare, 30, 0, ' ')
          + Verifica.format("", 17, 0, ' '), 0);

      // Controlli sul Record di Presentazione Telematico
      if (riga == null || !riga.substring(0, 1).equalsIgnoreCase("A")) {
        recordB = false;
        // The fiscal-code part of the message is left blank because no valid A record exists to
        // take it from.
        msg = "1";
        msg += Verifica.format("", 16, 0, ' ');
        msg += "A";
        msg += Verifica.format("0", 8, 0, '0');
        msg += "00051";
        msg += Verifica.format("A1", 4, 0, ' ');
        msg += Verifica.format("", 34, 0, ' ');
        smsDgn.addElement(msg);
        totDichElaborate = 1;
        totDichScartate = 1;
        totDichCorrette = 0;
        scriviFileDgn(nomeFileDiagnostico);
        chiudiFileInput();

        return 2;
      }

      // A wrong-length A record rejects the whole file with error A0.
      if (riga.length() != LUNGHEZZA_RECORD) {
        Controlli.impostaErrore("A0", "A", "00051", totDichElaborate);
        totDichElaborate = 1;
        totDichScartate = totDichElaborate;
        totDichCorrette = 0;
        scriviFileDgn(nomeFileDiagnostico);
        chiudiFileInput();
        return 2;
      }

      // The A fields loaded here are used later by section check D and for the A6 comparison.
      dividiRecordA(riga);

      if (!controllaRecordA()) {
        totDichElaborate = 1;
        totDichScartate = 1;
        totDichCorrette = 0;
        scriviFileDgn(nomeFileDiagnostico);
        chiudiFileInput();
        return 2;
      }

      fileDcm.addElement(riga);

      // lettura record e caricamento nelle Hashtable
      while (!isAnnulla() && (riga = brFileInput.readLine()) != null) {
        contRLetti++;
        // contRLetti is already incremented here, so the progress value includes the current line.
        changePercentuale();

        // A wrong-length line counts as a processed and rejected declaration, whatever its type
        // letter.
        if (riga.length() != LUNGHEZZA_RECORD) {
          totDichElaborate++;
          Controlli.impostaErrore("B0", "B", "00051", totDichElaborate);
          totDichScartate++;
          esito = 1;
        } else if (contRLetti == totaleRecord && !riga.substring(0, 1).equalsIgnoreCase("B")) {
          if (riga.substring(0, 1).equalsIgnoreCase("Z")) {
            recordB = false;
            if (!riga.endsWith("F")) {
              msg = "1";
              msg += getCodFiscRecA();
              msg += "Z";
              msg += Verifica.format(String.valueOf(totaleRecord), 8, 1, '0');
              msg += "00051";
              msg += Verifica.format("Z10", 4, 0, ' ');
              msg += Verifica.format("", 34, 0, ' ');
              smsDgn.addElement(msg);
              esito = 1;
            }
            fileDcm.addElement(riga);
          }
        }
        else if (riga.substring(0, 1).equalsIgnoreCase("B")) {
          recordB = true;
          totDichElaborate = totDichElaborate + 1;

          // The character at offset 12 selects the declaration type; only 1 and 2 are checked, and
          // anything else gets B3.
          switch (riga.charAt(12)) {

            case '1':
              dividiRecord(riga, RecordB.specifiche);
              esitoDichiarazione = controllaRecordB("1", false);
              break;

            case '2':
              dividiRecord(riga, RecordB.specifiche);
              esitoDichiarazione = controllaRecordB("2", false);
              break;

            default:
              Controlli.impostaErrore("B3", "B", "00051", totDichElaborate);
              esitoDichiarazione = false;
              esito = 1;
              break;

          }

          // The full line stored under "R" by dividiRecord is what goes to fileDcm.
          if (esitoDichiarazione) {
            totDichCorrette = totDichCorrette + 1;
            fileDcm.addElement(TabellaRecordB.get("R"));
          }
          else {
            esito = 1;
            totDichScartate = totDichScartate + 1;
          }
        }
        else {
          // Lines with any other type letter, including a Z that is not last, get code 00006 with
          // a blank record type.
          msg = "1";
          msg += getCodFiscRecA();
          msg += " ";
          msg += Verifica.format("0", 8, 1, '0');
          msg += "00006";
          msg += "    ";
          msg += Verifica.format("", 34, 0, ' ');
          smsDgn.addElement(msg);
        }

        // The last record must be the Z record: a missing one is reported on Z1, as Z10 is above.
        if (contRLetti == totaleRecord && !riga.regionMatches(true, 0, "Z", 0, 1)) {
          smsDgn.addElement("1" + getCodFiscRecA() + "Z" + Verifica.format(String.valueOf(totaleRecord), 8, 1, '0')
              + "00051" + Verifica.format("Z1", 4, 0, ' ') + Verifica.format("", 34, 0, ' '));
          esito = 1;
        }
      }
    } catch (IOException e) {
      // A read failure counts every declaration processed so far as rejected.
      totDichScartate = totDichElaborate;
      totDichCorrette = 0;
      scriviFileDgn(nomeFileDiagnostico);
      chiudiFileInput();
      return 2;
    }

    chiudiFileInput();

    // INVIO A GESTIONE HASHCODE

    if (totDichCorrette > 0) {

      // Stays 1 unless the last B record's B5 equals the A record's A6.
      int invioNonInternet = 1;

      // B5 comes from the last B record processed and is trimmed like A6.
      String B5 = TabellaRecordB.get("B5").trim();
      String A6 = TabellaRecordA.get("A6").trim();

      if (B5.equals(A6)) {
        invioNonInternet = 0;
      }

      try {
        // Any Throwable here is only printed, so the copy and diagnostic output still go ahead.
        new HashCodeManagerAltri2(nomeFileDaControllare, 1, invioNonInternet,
        GestoreControlli.VERSIONE_CONTROLLI_A, GestoreControlli.DATA_CONTROLLI_A);
      } catch (Throwable e) {
        e.printStackTrace();
      }

      // SALVO IL FILE ORIGINALE SE PRESENTE IL NOME NEL DCM
      if (nomeFileDCM.trim().length() != 0) {
        FileCopy fc = new FileCopy(nomeFileDaControllare);
        fc.copyInto(nomeFileDCM);
      }
    }
    

    // The normal path also writes the diagnostic file before returning 0 or 1.
    scriviFileDgn(nomeFileDiagnostico);

    return esito;
  }

}

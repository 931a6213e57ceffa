package zallavo.aa5.ausilio;

import zallavo.aa5.modellloAA5.Controlli;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Base for the check of a fixed-width supply file. The tables, counters and output vectors are
 * static, so every instance shares them. The output vectors are emptied by scriviFileDcm and
 * scriviFileDgn.
 */
public abstract class FileFornitura {

  // lunghezza record di input
  public static final int LUNGHEZZA_RECORD = 3501;

  // Tabella contenente la struttura record di input
  protected static Hashtable<String, CampiRecord> TabellaStrutturaRecord = new Hashtable<String, CampiRecord>();

  // Tabella contenente i campi del record di input -----> Record A
  public static Hashtable<String, String> TabellaRecordA = new Hashtable<String, String>();

  // Num Tot Record
  public int totaleRecord = 0;

  // Contatori per file dgn
  public static int contRLetti = 0;
  /**
   * These counters go into the trailer record written by scriviFileDgn.
   */
  public static int totDichCorrette = 0;
  public static int totDichElaborate = 0;
  public static int totDichScartate = 0;

  // Stringa contenente l'esito del controllo
  protected String msg = "";
  // Codice Fornitura
  protected String codFornitura = "";
  // Codice Fiscale sul Record di testa (se presente).
  protected String codFiscRecA = "";
  // Codice Fiscale ditta dell'utente.
  protected String cfIdentificativo = "";
  protected int fileInternet = 0;
  // Dimensione file input caricato in bytes
  protected long lunghezzaFileInput = 0;
  // Flusso di input da cui leggere il file della fornitura
  protected FileReader fileInput;
  // Buffer di input ad accesso sequenziale
  // utilizzato per leggere dal file di input un record per volta.
  protected BufferedReader brFileInput;
  // Vettore su cui vengono inseriti i record per la creazione
  // del file dcm di output
  public static Vector<String> fileDcm = new Vector<String>();
  // Vettore su cui vengono inseriti i messaggi di errore per
  // la creazione del file dgn di output
  public static Vector<String> smsDgn = new Vector<String>();
  // Gestione percentuale elaborazione
  private Vector<ChangePercentualeListener> changePercentualeListener = new Vector<ChangePercentualeListener>();
  // Annulla lo svolgimento della Routine.
  private boolean annulla = false;

  public FileFornitura() {
  	System.out.println("qui1");
  }

  public void addChangePercentualeListener(ChangePercentualeListener listener) {
    changePercentualeListener.addElement(listener);
  }

  // Apre il file di input e calcola il numero totale di record
  public void apriFileInput(String nomeFileDaControllare) throws IOException {

    System.out.println("zallavo.aa5.ausilio/FileFornitura/apriFileInput");
    try {
      fileInput = new FileReader(nomeFileDaControllare);
      lunghezzaFileInput = (new File(nomeFileDaControllare)).length();
      // Integer division, so a trailing partial record is not counted: 7004 bytes give 2 records,
      // 7001 give 1.
      totaleRecord = (int) lunghezzaFileInput / LUNGHEZZA_RECORD;
      brFileInput = new BufferedReader(fileInput);
    }
    catch (IOException e) {
      // The error is printed and passed on, so no read goes to a reader that was not opened.
      System.out.println("apriFileInput - si è verificato il seguente errore : " + e);
      throw e;
    }
  }

  /**
   * Builds the Record A layout from columns 0-3 of RecordA.specifiche. It must run before
   * dividiRecordA, which looks up every field here. Rows are keyed by code, so a repeated code
   * keeps the last row.
   */
  protected final void caricaStrutturaRecordA() {
    for (int r = 0; r < RecordA.specifiche.length; r++) {
      CampiRecord campo = new CampiRecord();
      campo.setCodiceCampo(RecordA.specifiche[r][0]);
      // A non-numeric position or length throws NumberFormatException out of this method.
      campo.setPosizione(Integer.parseInt(RecordA.specifiche[r][1]));
      campo.setLunghezza(Integer.parseInt(RecordA.specifiche[r][2]));
      campo.setFormato(RecordA.specifiche[r][3]);
      TabellaStrutturaRecord.put(RecordA.specifiche[r][0], campo);
    }
  }

  // Chiude il file di input aperto in lettura
  public void chiudiFileInput() {
    System.out.println("zallavo.anr.ausilio/FileFornitura/chiudiFileInput");
    try {
      fileInput.close();
    }
    catch (IOException e) {
    }
  }

  // Controlla la correttezza e la completezza dei dati contenuti nel Record A
  public boolean controllaRecordA() {
    // esito only becomes false when controlloCampo returns 1 or throws. Any other return value
    // leaves it unchanged.
    boolean esito = true;
    String valoreCampo = "";
    int ris;

    System.out.println("zallavo.aa5.ausilio/FileFornitura/controllaRecordA");
    for (int i = 0; i < RecordA.specifiche.length; i++) {

      try
      {
        // Needs dividiRecordA first. A missing field makes get return null and toString throw; the
        // catch prints it and rejects the record, as for any exception in the field's check.
        valoreCampo = (TabellaRecordA.get(RecordA.specifiche[i][0])).toString();

        // A4 and A6 are stored before the check runs, so they are kept even when their check
        // fails.
        if (RecordA.specifiche[i][0].equalsIgnoreCase("A4"))
        {
          setCodFornitura(valoreCampo);
        }

        if (RecordA.specifiche[i][0].equalsIgnoreCase("A6"))
        {
          setCodFiscRecA(valoreCampo);
        }

        boolean isObblig = false;
        // Linear scan of campiObbligatori; any match marks the field as required for
        // controlloCampo.
        for (int j = 0; j < RecordA.campiObbligatori.length; j++)
        {
          if (RecordA.specifiche[i][0].equals(RecordA.campiObbligatori[j]))
          {
            isObblig = true;
          }
        }

        ris = Controlli.controlloCampo(valoreCampo, RecordA.specifiche[i], isObblig);
        if (ris == 1)
          esito = false;
      }
      catch (Exception e) {
        System.out.println("eccezione in controllaRecordA ");
        esito = false;
      }
    }

    return esito;
  }

  // Divide il Record A nei suoi campi
  public void dividiRecordA(String recordA) {

    CampiRecord campo = null;
    // The whole record is kept under key "R", next to the field codes.
    TabellaRecordA.put("R", recordA);


    // A11 starts at 3501 with length 1, so it reads index 3500. The record needs at least 3501
    // characters, or StringIndexOutOfBoundsException reaches the caller. A layout that was never
    // loaded gives NullPointerException.
    for (int i = 0; i < RecordA.specifiche.length; i++) {
      campo = TabellaStrutturaRecord.get(RecordA.specifiche[i][0]);
      TabellaRecordA.put(RecordA.specifiche[i][0],
          recordA.substring(campo.getPosizione() - 1,
          campo.getPosizione() - 1 + campo.getLunghezza()));
      System.out.print("dividiRecordA --> " + RecordA.specifiche[i][0] + " = '");
      System.out.println(recordA.substring(campo.getPosizione() - 1, campo.getPosizione() - 1 + campo.getLunghezza()) + "'");
    }
  }

  public abstract int elaborazione(String ditta, String nomeFileInput,
      String nomeFileOutput) throws IOException;

  protected void fireUpdatePercentuale(int newPercentuale) {
    for (int i = 0; i < changePercentualeListener.size(); i++) {
      changePercentualeListener.elementAt(i).updatePercentuale(newPercentuale);
    }
  }

  public String getCodFiscRecA() {
    // An empty code returns placeholder text (with a trailing space), never "".
    if (!codFiscRecA.equals(""))
      return codFiscRecA;
    else
      return "NON DISPONIBILE ";
  }

  public String getCodFornitura() {
    return codFornitura;
  }

  public boolean isAnnulla() {
    return annulla;
  }

  // Legge una riga dal file di input
  public String leggiRecord() {
    // At end of file the result is null. If readLine throws, riga keeps its initial "", so callers
    // see an empty string rather than null.
    String riga = "";
    try {
      riga = brFileInput.readLine();
    }
    catch (IOException e) {
      System.out.println("leggiRecord - si è verificato il seguente errore : " + e);
    }
    return riga;
  }

  public void removeChangePercentualeListener(ChangePercentualeListener listener) {
    changePercentualeListener.removeElement(listener);
  }

  public boolean scriviFileDcm(String fileName) {
    int i;
    byte b[];
    FileOutputStream fileOutStream = null;
    boolean ritorno = true;

    // Il file dcm viene scritto solo se contiene piu' di due record
    if (fileDcm.size() > 2) {
      if (fileName != null) {
        // Apertura lo stream in output
        try {
          fileOutStream = new FileOutputStream(fileName);
        }
        catch (IOException e) {

          System.err.println("Errore apertura file dcm " + fileName);
          ritorno = false;
        }

        if (fileOutStream != null) {
          try {
            System.out.println("Size vettore :" + fileDcm.size());
            for (i = 0; i < fileDcm.size(); i++) {
              // getBytes uses the platform default charset. Every element is followed by CRLF.
              b = fileDcm.elementAt(i).getBytes();
              fileOutStream.write(b);
              // Each element must have at least 18 characters. A shorter one throws
              // StringIndexOutOfBoundsException, which is not caught here.
              System.out.println("Scrittura elemento elemento" + fileDcm.elementAt(i).substring(0,18));
              fileOutStream.write("\r\n".getBytes());
            }
          }
          catch (IOException e) {
            System.err.println("IO Exception writing File " + fileName);
            ritorno = false;
          }
          // Chiusura stream in output
          try {
            fileOutStream.close();
          }
          catch (IOException e) {

            System.err.println("IO Exception cosing File " + fileName);
            ritorno = false;
          }
        }
      }
      else {

        System.out.println("zallavo.anag.ausilio/FileFornitura/scriviFileDcm - file non prodotto : filename = null");
        ritorno = false;
      }
    }
    else {

      System.out.println("zallavo.anag.ausilio/FileFornitura/scriviFileDcm - file non prodotto : numero elementi <= 2");
      ritorno = false;
    }

    // Cleared on every path, failures included, so the same content is never written twice.
    fileDcm.removeAllElements();
    return ritorno;
  }

  public boolean scriviFileDgn(String fileName) {
    int i;
    byte b[];
    FileOutputStream fileOutStream = null;
    boolean ritorno = true;
    System.out.println("zallavo.anr.ausilio/FileFornitura/scriviFileDgn");

    if (fileName != null) {
      // Apertura lo stream in output
      try {
        fileOutStream = new FileOutputStream(fileName);
      }
      catch (IOException e) {
        System.err.println("File dgn non richiesto " + fileName);
        ritorno = false;
      }

      if (fileOutStream != null) {
        try {
          // Scrittura degli SMS (relativi agli errori riscontrati)
          for (i = 0; i < smsDgn.size(); i++) {
            b = smsDgn.elementAt(i).getBytes();
            fileOutStream.write(b);
            fileOutStream.write("\r\n".getBytes());
          }

          // Scrittura del record di coda
          fileOutStream.write("9".getBytes());
          // Trailer layout: "9", then elaborated, correct, discarded and read counts, each
          // formatted to width 8 with '0' filler, then a 36-wide blank filler.
          fileOutStream.write(Verifica.format(String.valueOf(totDichElaborate), 8, 1, '0').getBytes());
          fileOutStream.write(Verifica.format(String.valueOf(totDichCorrette), 8, 1, '0').getBytes());
          fileOutStream.write(Verifica.format(String.valueOf(totDichScartate), 8, 1, '0').getBytes());
          fileOutStream.write(Verifica.format(String.valueOf(contRLetti), 8, 1, '0').getBytes());
          fileOutStream.write(Verifica.format("", 36, 1, ' ').getBytes());
          fileOutStream.write("\r\n".getBytes());
        }
        catch
            (IOException e) {
          System.err.println("IO Exception writing File " + fileName);
          ritorno = false;
        }
        // Chiusura stream in output
        try {
          fileOutStream.close();
        }
        catch (IOException e) {
          System.err.println("IO Exception cosing File " + fileName);
          ritorno = false;
        }
      }

    }
    else {

      ritorno = false;
    }

    // Cleared on every path, including a null fileName.
    smsDgn.removeAllElements();
    return ritorno;
  }

  public void setAnnulla(boolean newAnnulla) {
    annulla = newAnnulla;
  }

  public void setCodFiscRecA(String newCodFiscRecA) {
    codFiscRecA = newCodFiscRecA;
  }

  public void setCodFornitura(String newCodFornitura) {
    codFornitura = newCodFornitura;
  }

}

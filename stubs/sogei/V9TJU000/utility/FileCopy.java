/*
 * STAND-IN: sostituto minimo della classe omonima di una libreria esterna che nessun registro
 * serve. Contiene solo i membri chiamati da ModelloAA5.elaborazione.
 */
package sogei.V9TJU000.utility;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class FileCopy {

  private String nomeFile;

  public FileCopy(String nomeFile) {
    this.nomeFile = nomeFile;
  }

  // Copia i byte del file nella destinazione, sostituendola se esiste.
  public void copyInto(String nomeFileDestinazione) throws IOException {
    Files.copy(Paths.get(nomeFile), Paths.get(nomeFileDestinazione), StandardCopyOption.REPLACE_EXISTING);
  }
}

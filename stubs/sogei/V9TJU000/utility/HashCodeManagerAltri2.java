/*
 * STAND-IN: sostituto minimo della classe omonima di una libreria esterna che nessun registro
 * serve. Al posto del passo di hash code della libreria calcola lo SHA-256 del file e lo stampa
 * su una riga, con i parametri ricevuti; non scrive alcun file.
 */
package sogei.V9TJU000.utility;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashCodeManagerAltri2 {

  public HashCodeManagerAltri2(String nomeFile, int tipo, int invioNonInternet, String versione, String data)
      throws IOException, NoSuchAlgorithmException {
    byte[] digest = MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(Paths.get(nomeFile)));
    System.out.println("HashCodeManagerAltri2 " + nomeFile + " " + tipo + " " + invioNonInternet + " "
        + versione + " " + data + " " + String.format("%064x", new BigInteger(1, digest)));
  }
}

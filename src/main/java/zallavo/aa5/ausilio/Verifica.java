package zallavo.aa5.ausilio;

/**
 * Funzioni di servizio per l'impaginazione dei campi a lunghezza fissa.
 */
public class Verifica {

  /**
   * Restituisce esattamente lunghezza caratteri. Con allineamento 1 il riempimento va a sinistra
   * ("12" a 8 con '0' da' "00000012"), con 0 va a destra ("A4" a 4 da' "A4  "). Un valore piu'
   * lungo viene troncato ai primi lunghezza caratteri.
   */
  public static String format(String valore, int lunghezza, int allineamento, char riempimento) {
    if (valore.length() >= lunghezza) {
      return valore.substring(0, lunghezza);
    }
    StringBuilder riempi = new StringBuilder();
    for (int i = valore.length(); i < lunghezza; i++) {
      riempi.append(riempimento);
    }
    if (allineamento == 1) {
      return riempi + valore;
    }
    return valore + riempi;
  }

  // Vero se ogni carattere del valore e' '0'.
  public static boolean zeri(String valore) {
    return valore.matches("0*");
  }

  // Vero se ogni carattere del valore e' ' '.
  public static boolean spazi(String valore) {
    return valore.matches(" *");
  }
}

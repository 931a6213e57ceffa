package zallavo.aa5.generale;

/**
 * classe per la scelta della classe deputata a trattare il file immesso in input,
 * in base al codice fornitura ed al tipo di funzione richiesta.
 * In caso di operazione non supportata il nome della classe e' una stringa vuota.
 * In caso di stampa dei diagnostici viene indicata la classe di generazione della
 * reportistica dei diagnostici.
 */
public class GestoreClasse {
    /**
     * nome della classe deputata al trattamento
     */
    private String owner = "";

    /**
     * lunghezza associata all'operazione (0 se operazione non riconosciuta)
     */
    private int lunghezza = -1;

    /**
     * The only usable constructor is the two-argument one, and every branch there assigns both
     * fields.
     */
    private GestoreClasse() {
    }

    /**
     * costruttore
     * @param codiceFornitura codice fornitura
     * @param tipoFunzione stringa che rappresenta il tipo della funzione ("C" controllo, "D" stampa diagnostici)
     */
    public GestoreClasse(String codiceFornitura, String tipoFunzione) {
        System.out.println("zallavo.aa5.generale/GestoreClasse - codice fornitura = " + codiceFornitura);
        System.out.println("zallavo.aa5.generale/GestoreClasse - tipo funzione = " + tipoFunzione);

        //controllo codice fornitura
        if (codiceFornitura != null && !codiceFornitura.trim().equals("") && codiceFornitura.trim().length() >= 5) {
            //la verifica sul codice fornitura va fatta sui primi 5 caratteri->AA508
            if (codiceFornitura.trim().substring(0,5).equalsIgnoreCase("AA508")) {
                //tipo operazione
                if (tipoFunzione.equals("C")) {
                    //C= controllo
                    owner = "zallavo.aa5.main.GestoreControlli";
                    // Control uses 0, the same length as an unsupported operation. Callers can
                    // tell the two apart only by owner.
                    lunghezza = 0;
                }else if (tipoFunzione.equals("D")) {
                    //D= stampa diagnostici
                    owner = "zallavo.aa5.generale.StampaDiagnostici";
                    // This value is read from StampaDiagnostici when the object is built, so a
                    // change to that static field changes it here too.
                    lunghezza = StampaDiagnostici.LUNGHEZZA_FILE_DGN;
                }else {
                    owner ="";//operazione non supportata
                    lunghezza = 0;
                }
            }else {
                // The match covers only the first five characters of the trimmed code and ignores
                // case, so "aa508xyz" is accepted.
                owner ="";//operazione non supportata
                lunghezza = 0;
            }
        }else {
            owner = "";//operazione non supportata
            lunghezza = 0;
        }
    }

    /**
     * This is never -1 on a constructed instance.
     */
    public int getLunghezza() {
        return lunghezza;
    }

    /**
     * This is a fully qualified class name, or an empty string when the supply code or the
     * function is not supported.
     */
    public String getOwner() {
        return owner;
    }
}

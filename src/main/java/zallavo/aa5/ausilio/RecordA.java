package zallavo.aa5.ausilio;

/**
 * Head record layout. Fields are contiguous and 1-based: each start is the previous start plus its
 * length. For example, A4 at 16 with length 5 puts A5 at 21, and A11 at 3501 ends the record.
 */
public class RecordA {

    // campi obbligatori
    public static final String[] campiObbligatori = {"A1", "A3", "A4", "A6"};

    /**
     * La specifica della struttura record A. Il primo elemento e' il codice
     * del campo. Il secondo elemento e' la posizione iniziale all'interno del
     * record. Il terzo elemento e' la lunghezza del campo. Il quarto elemento
     * e' il formato: AN - alfanumerico; NU - numerico. Il quinto elemento e'
     * il tipo di controllo da applicare al campo. Il sesto elemento e' la
     * descrizione del campo.
     */
    public static final String specifiche[][] = {
            {"A1", "1", "1", "AN", "VA", "Tipo record"},
            {"A2", "2", "6", "NU", "FI", "Filler"},
            {"A3", "8", "8", "NU", "DO", "Data preparazione file"},
            {"A4", "16", "5", "AN", "VAA508", "Codice fornitura"},
            {"A5", "21", "2", "NU", "FI", "Filler"},
            {"A6", "23", "16", "AN", "CP", "Codice fiscale responsabile"},
            {"A7", "39", "591", "AN", "FI", "Filler"},
            {"A8", "630", "1068", "AN", "FI", "Filler"},
            {"A9", "1698", "200", "AN", "  ",
                    "Spazio riservato al Servizio Telematico"},
            {"A10", "1898", "1603", "AN", "FI", "Filler"},
            {"A11", "3501", "1", "AN", "VF", "Filler"}};
}

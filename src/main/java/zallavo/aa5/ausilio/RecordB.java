/*
 * Describes the fixed-width B record as rows of code, 1-based start, length, format, check code
 * and description, plus two sets of mandatory field codes. The rows tile the record with no gap or
 * overlap: each start equals the previous start plus its length (B2 at 2 for 11 ends at 12, so B3
 * starts at 13), and B81 at 3501 closes on FileFornitura.LUNGHEZZA_RECORD. Slicing every row with
 * substring(start - 1, start - 1 + length), as dividiRecordA does for record A, therefore reads
 * each column exactly once. Changing one length means shifting every later start.
 */
package zallavo.aa5.ausilio;

import java.util.HashSet;

/**
 * Has only static members, and the static initializer fills both sets when the class loads, before
 * any code can read them.
 */
public class RecordB {

    /**
     * La specifica della struttura record B. Il primo elemento e' il codice
     * del campo. Il secondo elemento e' la posizione iniziale all'interno del
     * record. Il terzo elemento e' la lunghezza del campo. Il quarto elemento
     * e' il formato: AN - alfanumerico; NU - numerico. Il quinto elemento e'
     * il tipo di controllo da applicare al campo. Il sesto elemento e' la
     * descrizione del campo.
     */
    public static final String[][] specifiche = {
            {"B1", "1", "1", "AN", "VB", "Tipo record"},
            {"B2", "2", "11", "NU", "CS", "Codice fiscale identificativo"},
            {"B3", "13", "1", "NU", "E12", "Tipo comunicazione"},
            {"B4", "14", "8", "NU", "DO", "Data comunicazione"},
            {"B5", "22", "11", "NU", "CS", "Codice fiscale soggetto"},
            {"B6", "33", "150", "AN", "  ", "Denominazione"},
            {"B7", "183", "2", "NU", "  ", "Natura giuridica"},
            {"B8", "185", "15", "AN", "  ", "Sigla"},
            {"B9", "200", "4", "NU", "DM",
                    "Data termine approvazione bilancio o rendiconto"},
            {"B10", "204", "6", "AN", "R^[A-Z0-9]{6}$", "Codice attività"},
            {"B11", "210", "35", "AN", "  ", "Indirizzo sede legale"},
            {"B12", "245", "5", "NU", "  ", "Cap sede legale"},
            {"B13", "250", "4", "AN", "FI", "Filler"},
            {"B14", "254", "30", "AN", "  ", "Comune sede legale"},
            {"B15", "284", "2", "AN", "  ", "Provincia sede legale"},
            {"B16", "286", "35", "AN", "  ", "Indirizzo domicilio fiscale"},
            {"B17", "321", "5", "NU", "  ", "Cap domicilio fiscale"},
            {"B18", "326", "4", "AN", "FI", "Filler"},
            {"B19", "330", "30", "AN", "  ", "Comune domicilio fiscale"},
            {"B20", "360", "2", "AN", "  ", "Provincia domicilio fiscale"},
            {"B21", "362", "16", "AN", "CP", "Codice fiscale rappresentante"},
            {"B22", "378", "2", "AN", "  ", "Codice carica rappresentante"},
            {"B23", "380", "40", "AN", "  ", "Cognome"},
            {"B24", "420", "40", "AN", "  ", "Nome"},
            {"B25", "460", "1", "AN", "EMF", "Sesso"},
            {"B26", "461", "8", "NU", "DO", "Data di nascita"},
            {"B27", "469", "30", "AN", "  ", "Comune o Stato estero di nascita"},
            {"B28", "499", "2", "AN", "  ", "Provincia di nascita"},
            {"B29", "501", "1", "NU", "E01", "Comunicazione di Fusione"},
            {"B30", "502", "1", "NU", "E01", "Comunicazione di Concentrazione"},
            {"B31", "503", "1", "NU", "E01", "Comunicazione di Trasformazione"},
            {"B32", "504", "11", "NU", "CS", "Codice fiscale"},
            {"B33", "515", "11", "NU", "CS", "Codice fiscale"},
            {"B34", "526", "11", "NU", "CS", "Codice fiscale"},
            {"B35", "537", "11", "NU", "CS", "Codice fiscale"},
            {"B36", "548", "11", "NU", "CS", "Codice fiscale"},
            {"B37", "559", "11", "NU", "CS", "Codice fiscale"},
            {"B38", "570", "11", "NU", "CS", "Codice fiscale"},
            {"B39", "581", "11", "NU", "CS", "Codice fiscale"},
            {"B40", "592", "11", "NU", "CS", "Codice fiscale"},
            {"B41", "603", "11", "NU", "CS", "Codice fiscale"},
            {"B42", "614", "11", "NU", "CS", "Codice fiscale"},
            {"B43", "625", "11", "NU", "CS", "Codice fiscale"},
            {"B44", "636", "11", "NU", "CS", "Codice fiscale"},
            {"B45", "647", "11", "NU", "CS", "Codice fiscale"},
            {"B46", "658", "11", "NU", "CS", "Codice fiscale"},
            {"B47", "669", "11", "NU", "CS", "Codice fiscale"},
            {"B48", "680", "11", "NU", "CS", "Codice fiscale"},
            {"B49", "691", "11", "NU", "CS", "Codice fiscale"},
            {"B50", "702", "11", "NU", "CS", "Codice fiscale"},
            {"B51", "713", "11", "NU", "CS", "Codice fiscale"},
            {"B52", "724", "11", "NU", "CS", "Codice fiscale"},
            {"B53", "735", "11", "NU", "CS", "Codice fiscale"},
            {"B54", "746", "11", "NU", "CS", "Codice fiscale"},
            {"B55", "757", "11", "NU", "CS", "Codice fiscale"},
            {"B56", "768", "11", "NU", "CS", "Codice fiscale"},
            {"B57", "779", "11", "NU", "CS", "Codice fiscale"},
            {"B58", "790", "11", "NU", "CS", "Codice fiscale"},
            {"B59", "801", "11", "NU", "CS", "Codice fiscale"},
            {"B60", "812", "11", "NU", "CS", "Codice fiscale"},
            {"B61", "823", "11", "NU", "CS", "Codice fiscale"},
            {"B62", "834", "11", "NU", "CS", "Codice fiscale del soggetto risultante"},
            {"B63", "845", "150", "AN", "  ", "Denominazione del soggetto risultante"},
            {"B64", "995", "2", "NU", "  ", "Natura giuridica del soggetto risultante"},
            {"B65", "997", "35", "AN", "  ", "Indirizzo domicilio fiscale del soggetto risultante"},
            {"B66", "1032", "5", "NU", "  ", "Cap domicilio fiscale del soggetto risultante"},
            {"B67", "1037", "4", " ", "FI", "Filler"},
            {"B68", "1041", "30", "AN", "  ", "Comune domicilio fiscale del soggetto risultante"},
            {"B69", "1071", "2", "AN", "  ", "Provincia domicilio fiscale del soggetto risultante"},
            {"B70", "1073", "16", "AN", "CP", "Codice fiscale rappresentante del soggetto risultante"},
            {"B71", "1089", "3", "NU", "  ", "Numero di pagine della comunicazionee"},
            {"B72", "1092", "8", "NU", "DA", "Data di presentazione"},
            {"B73", "1100", "16", "AN", "CF", "Codice fiscale soggetto"},
            {"B74", "1116", "16", "AN", "CP", "Codice fiscale intermediario"},
            {"B75", "1132", "5", "NU", "  ", "Numero iscrizione CAF"},
            {"B76", "1137", "1", "NU", "E12", "Impegno a trasmettere in via telematica"},
            {"B77", "1138", "8", "NU", "DA", "Data dell'impegno"},
            {"B78", "1146", "16", "AN", "  ", "Identificativo produttore software"},
            {"B79", "1162", "1739", "AN", "FI", "Filler"},
            {"B80", "2901", "600", "AN", "FI", "Filler"},
            {"B81", "3501", "1", "AN", "VF", "Filler"}};

    /**
     * The larger mandatory list, copied into campiObbligatoriVariazione: the identifying fields B1
     * to B5, plus denominazione, natura giuridica, codice attività, the sede legale address,
     * comune and provincia, the representative's carica code and the presentation date B72.
     */
    private static final String[] campiObbligatoriVariazioneArr = {"B1",
            "B2", "B3", "B4", "B5", "B6", "B7", "B10", "B11", "B14", "B15",
            "B22", "B72"};

    /**
     * The smaller list, copied into campiObbligatoriEstinzione; every code in it also appears in
     * the list above, so a field mandatory here is mandatory there too.
     */
    private static final String[] campiObbligatoriEstinzioneArr = {"B1",
            "B2", "B3", "B4", "B5"};

    /**
     * Built from the private arrays so callers test a code with contains instead of scanning, as
     * controllaRecordA does for RecordA.campiObbligatori; for example contains("B72") is false
     * here but true in campiObbligatoriVariazione.
     */
    public static HashSet<String> campiObbligatoriEstinzione = new HashSet<String>();
    /**
     * Holds the thirteen codes of the larger array, one shared set for every caller.
     */
    public static HashSet<String> campiObbligatoriVariazione = new HashSet<String>();

    static {
        // One index serves both loops; the second loop resets it to zero before reuse.
        int i;

        // Duplicate codes would collapse in the set, so its size is the count of distinct codes,
        // thirteen here.
        for (i = 0; i < campiObbligatoriVariazioneArr.length; i++) {
            campiObbligatoriVariazione.add(campiObbligatoriVariazioneArr[i]);
        }

        // Adds the five codes B1 to B5.
        for (i = 0; i < campiObbligatoriEstinzioneArr.length; i++) {
            campiObbligatoriEstinzione.add(campiObbligatoriEstinzioneArr[i]);
        }
    }
}

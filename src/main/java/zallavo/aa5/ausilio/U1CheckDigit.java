package zallavo.aa5.ausilio;

/**
 * Controllo del carattere di controllo del codice fiscale di 16 caratteri di una persona fisica.
 */
public class U1CheckDigit
{
    // Valori dei caratteri in posizione dispari, per 0/A, 1/B ... 9/J, poi K ... Z.
    private static final int[] DISPARI = {1, 0, 5, 7, 9, 13, 15, 17, 19, 21, 2, 4, 18, 20, 11, 3,
        6, 8, 12, 14, 16, 10, 22, 25, 24, 23};

    private String codice;

    public U1CheckDigit(String codice)
    {
        this.codice = codice;
    }

    /**
     * Vero quando il codice ha 16 caratteri A-Z, 0-9 e l'ultimo e' la lettera di controllo dei
     * primi 15: i caratteri in posizione dispari (1a, 3a ... 15a) valgono secondo DISPARI, quelli
     * in posizione pari il loro valore (cifre 0-9, lettere 0-25); la somma modulo 26 e' la
     * lettera (0 = A).
     */
    public boolean controllaCorrettezza()
    {
        if (!codice.matches("[A-Z0-9]{16}"))
        {
            return false;
        }
        int somma = 0;
        for (int i = 0; i < 15; i++)
        {
            char c = codice.charAt(i);
            int valore = Character.isDigit(c) ? c - '0' : c - 'A';
            somma += (i % 2 == 0) ? DISPARI[valore] : valore;
        }
        return codice.charAt(15) == (char) ('A' + somma % 26);
    }
}

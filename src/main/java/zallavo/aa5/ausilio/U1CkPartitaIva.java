package zallavo.aa5.ausilio;

/**
 * Controllo del codice fiscale numerico di 11 cifre e del tipo di soggetto che lo detiene.
 */
public class U1CkPartitaIva
{
    private String codice;

    public U1CkPartitaIva(String codice)
    {
        this.codice = codice;
    }

    /**
     * Vero quando il codice ha 11 cifre e l'ultima e' la cifra di controllo delle prime dieci: le
     * cifre in posizione dispari si sommano come sono, quelle in posizione pari raddoppiate, meno 9
     * se oltre 9; controllo = (10 - somma mod 10) mod 10.
     */
    public boolean controllaPartitaIva()
    {
        if (!codice.matches("[0-9]{11}"))
        {
            return false;
        }
        int somma = 0;
        for (int i = 0; i < 10; i++)
        {
            int cifra = codice.charAt(i) - '0';
            if (i % 2 == 1)
            {
                cifra = cifra * 2;
                if (cifra > 9)
                {
                    cifra = cifra - 9;
                }
            }
            somma += cifra;
        }
        return codice.charAt(10) - '0' == (10 - somma % 10) % 10;
    }

    /**
     * Tipo di soggetto di un codice valido, dalla prima cifra: "1" persona fisica (0-3), "2"
     * societa' (4-7), "5" ente senza partita IVA (8-9).
     */
    public String trattPartitaIva()
    {
        char prima = codice.charAt(0);
        if (prima <= '3')
        {
            return "1";
        }
        if (prima <= '7')
        {
            return "2";
        }
        return "5";
    }
}

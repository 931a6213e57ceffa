import zallavo.aa5.generale.GestoreClasse;

/**
 * Esempio del programma chiamante: chiede a GestoreClasse la classe che tratta il codice
 * fornitura, la carica per nome e ne legge i risultati dai metodi statici.
 * Uso: java -cp target/aa5-1.0.3.jar esempio/Chiamante.java CODICE FORNITURA DGN [DCM]
 */
public class Chiamante {

    public static void main(String[] args) throws Exception {
        String controllo = new GestoreClasse(args[0], "C").getOwner();
        if (controllo.equals("")) {
            System.out.println("Fornitura " + args[0] + " non supportata");
            return;
        }
        Class<?> classe = Class.forName(controllo);
        System.out.println("Descrizione: " + classe.getMethod("descrizione").invoke(null));
        classe.getMethod("inizializza").invoke(null);
        classe.getConstructor(String.class, String.class, String.class)
                .newInstance(args[1], args[2], args.length > 3 ? args[3] : " ");
        System.out.println("Esito: " + classe.getMethod("getEsito").invoke(null));
        System.out.println("Riepilogo: " + classe.getMethod("restituisciRiepilogo").invoke(null));
        System.out.println("Percentuale: " + classe.getMethod("getPercentuale").invoke(null));
        System.out.println("Eccezione: " + classe.getMethod("getMainException").invoke(null));

        // ristampa del report senza avvisi
        String stampa = new GestoreClasse(args[0], "D").getOwner();
        Class.forName(stampa).getConstructor(String.class, String.class).newInstance(args[2], "2");
        int punto = args[2].lastIndexOf('.');
        System.out.println("Report: " + (punto == -1 ? args[2] : args[2].substring(0, punto)) + ".wri");
    }
}
